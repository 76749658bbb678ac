/*
 * Deferred work packed into one Runnable. The kind selects the action, and owner, first, second
 * and third are cast to the types that action needs, so the caller must pass matching objects.
 * Kind 0 updates a config value, kind 1 forwards an event log call, and any other kind records a
 * screen view built from a bundle.
 */
package unnamed;

import android.os.Bundle;

public final class ScreenEventTask implements Runnable {
    public final int kind;
    public final Object owner;
    public final Object first;
    public final Object second;
    public final Object third;
    public final long time;

    public ScreenEventTask(Object owner, Object first, Object second, Object third, long time, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.first = first;
        this.second = second;
        this.third = third;
        this.time = time;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                String userId = (String) first;
                // The branch is chosen by whether first is null: applyValue receives second, and
                // the other branch stores second directly as currentValue.
                if (userId == null) {
                    ConfigStore config = ((EventDispatcher) owner).service.controller.config;
                    AnalyticsController.checkInitialized(config);
                    config.applyValue((String) second);
                } else {
                    ConfigStore config = ((EventDispatcher) owner).service.controller.config;
                    AnalyticsController.checkInitialized(config);
                    String newUserId = (String) second;
                    config.checkState();
                    // currentValue is replaced while holding the config's monitor, after
                    // checkState has run.
                    synchronized (config) {
                        String oldUserId = config.currentValue;
                        if (oldUserId != null) {
                            oldUserId.equals(newUserId);
                        }
                        config.currentValue = newUserId;
                    }
                }
                break;
            case 1:
                ConnectionManager manager = (ConnectionManager) owner;
                String eventName = (String) first;
                String source = (String) second;
                Object currentState = third;
                // The arguments reach logEvent in a different order than they are stored: time,
                // third, first, then second.
                manager.logEvent(time, currentState, eventName, source);
                break;
            default:
                ConfigStore res = (ConfigStore) owner;
                Bundle bundle = (Bundle) first;
                ExpiringValue concreteEvent = (ExpiringValue) second;
                ExpiringValue newEvents = (ExpiringValue) third;
                long time = this.time;
                // These keys are removed from the caller's bundle itself before it becomes the
                // parameters of the screen_view event.
                bundle.remove("screen_name");
                bundle.remove("screen_class");
                AnalyticsController controller = (AnalyticsController) res.host;
                EventStore eventStore = controller.eventStore;
                AnalyticsController.checkInitialized(eventStore);
                res.logScreenView(concreteEvent, newEvents, time, true, eventStore.buildEvent(null, "screen_view", bundle, null, false));
                break;
        }
    }
}
