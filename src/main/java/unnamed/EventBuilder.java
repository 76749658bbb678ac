/*
 * Builds an analytics event message with copy-on-write. Each setter first copies the wrapped
 * instance if it was already built, so a message handed out earlier does not change, then writes
 * through the message's static helpers. Getters read the current instance directly.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

public final class EventBuilder extends ConfigBase {
    public EventBuilder() {
        super(AnalyticsEventMessage.getDefaultInstance());
    }

    public final long getSeconds() {
        return ((AnalyticsEventMessage) instance).getClickTimestamp();
    }

    public final long getNanos() {
        return ((AnalyticsEventMessage) instance).getTimestamp();
    }

    public final void addEvent(ValueSetter valueSetter) {
        if (isBuilt) {
            copyOnWrite();
            isBuilt = false;
        }
        AnalyticsEventMessage.addItem((AnalyticsEventMessage) instance, (EventItem) valueSetter.build());
    }

    public final void setStatusCode(int i) {
        if (isBuilt) {
            copyOnWrite();
            isBuilt = false;
        }
        // Despite its name, this removes the item at index i.
        AnalyticsEventMessage.removeItem((AnalyticsEventMessage) instance, i);
    }

    public final void setName(String str) {
        if (isBuilt) {
            copyOnWrite();
            isBuilt = false;
        }
        AnalyticsEventMessage.setDeepLink((AnalyticsEventMessage) instance, str);
    }

    public final void setEventAt(int i, EventItem param) {
        if (isBuilt) {
            copyOnWrite();
            isBuilt = false;
        }
        AnalyticsEventMessage.setItem((AnalyticsEventMessage) instance, i, param);
    }

    public final EventItem getEvent(int i) {
        return ((AnalyticsEventMessage) instance).getItem(i);
    }

    public final String getTitle() {
        return ((AnalyticsEventMessage) instance).getDeepLink();
    }

    public final List getEventsList() {
        // The list is wrapped read-only, so changes to items must go through the copy-on-write
        // setters.
        return Collections.unmodifiableList(((AnalyticsEventMessage) instance).getItemsList());
    }
}
