/*
 * Measures screen engagement time and records it as an "_e" event whose "_et" value is the elapsed
 * milliseconds. Each successful send restarts a one-hour timer. Both timestamps start at
 * SystemClock.elapsedRealtime, so callers' currentTime values must be on that clock for the deltas
 * to mean anything.
 */
package unnamed;

import android.os.Bundle;
import android.os.SystemClock;

public final class EngagementTracker {
    public long lastEngagementTime;
    public final DelayedTask4 timer;
    public final AnalyticsContext owner;
    public long lastScreenTime;


    public EngagementTracker(AnalyticsContext owner) {
        this.owner = owner;
        this.timer = new DelayedTask4(this, owner.controller, 0);
        // getClass here only forces a null check on the clock; the time itself comes from
        // SystemClock.
        owner.controller.clock.getClass();
        this.lastEngagementTime = this.lastScreenTime = SystemClock.elapsedRealtime();
    }

    public final boolean sendEngagement(boolean force, boolean skipEngagementUpdate, long currentTime) {
        AnalyticsContext owner = this.owner;
        owner.ensureInitialized();
        owner.ensureConfigured();
        ((EngagementFlags) FlagRegistry.INSTANCE.supplier.get()).getClass();
        AnalyticsController service = owner.controller;
        // The session's last event time is refreshed when the engagement flag is off or tracking
        // is on.
        if (!service.settings.isEnabled(null, ConfigKeys.ENGAGEMENT_FLAG) || service.isTracking()) {
            SessionConfig currentSession = service.sessionConfig;
            AnalyticsController.checkInitialized(currentSession);
            service.clock.getClass();
            long timeMillis = System.currentTimeMillis();
            currentSession.lastEventTime.set(timeMillis);
        }

        long delta = currentTime - this.lastScreenTime;
        // Short exposures are dropped unless forced. For example, currentTime 5500 with
        // lastScreenTime 5000 gives delta 500, so false is returned and neither timestamp moves.
        if (!force && delta < 1000L) {
            AnalyticsLogger logger = service.logger;
            AnalyticsController.checkInitialized(logger);
            logger.verboseLog.log("Screen exposed for less than 1000 ms. Event not sent. time", delta);
            return false;
        }

        // With skipEngagementUpdate the reported delta stays measured from lastScreenTime and
        // lastEngagementTime is not advanced.
        if (!skipEngagementUpdate) {
            delta = currentTime - this.lastEngagementTime;
            this.lastEngagementTime = currentTime;
        }

        AnalyticsLogger logger = service.logger;
        AnalyticsController.checkInitialized(logger);
        logger.verboseLog.log("Recording user engagement, ms", delta);
        Bundle bundle = new Bundle();
        bundle.putLong("_et", delta);
        boolean optedIn = service.settings.isOptedIn();
        ConfigStore configStore = service.config;
        AnalyticsController.checkInitialized(configStore);
        ConfigStore.putScreenInfo(configStore.resolve(!optedIn), bundle, true);

        // "_fr" is added only for skipped updates while the first-run flag is off. When that flag
        // is on, skipped updates log no event at all.
        if (!service.settings.isEnabled(null, ConfigKeys.FIRST_RUN_FLAG)
                && skipEngagementUpdate) {
            bundle.putLong("_fr", 1L);
        }
        if (!service.settings.isEnabled(null, ConfigKeys.FIRST_RUN_FLAG) || !skipEngagementUpdate) {
            EventRecorder eventRecorder = service.eventRecorder;
            AnalyticsController.checkInitialized(eventRecorder);
            eventRecorder.logEvent("auto", "_e", bundle);
        }

        lastScreenTime = currentTime;
        DelayedTask4 task = timer;
        // Cancelling before scheduling keeps a single pending timer, due 3600000 ms (one hour)
        // after this send.
        task.cancel();
        task.schedule(3600000L);

        return true;
    }

}
