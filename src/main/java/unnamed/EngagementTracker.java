package unnamed;

import android.os.Bundle;
import android.os.SystemClock;

/**
 * currentTime must come from SystemClock.elapsedRealtime, the clock both start times are taken
 * from.
 */
public final class EngagementTracker {
    public long lastEngagementTime;
    public final DelayedTask4 timer;
    public final AnalyticsContext owner;
    public long lastScreenTime;


    public EngagementTracker(AnalyticsContext owner) {
        this.owner = owner;
        // getClass() here only throws NullPointerException if the clock is null.
        this.timer = new DelayedTask4(this, (AnalyticsService) owner.service, 0);
        ((AnalyticsService) owner.service).clock.getClass();
        this.lastEngagementTime = this.lastScreenTime = SystemClock.elapsedRealtime();
    }

    public final boolean sendEngagement(boolean force, boolean skipEngagementUpdate, long currentTime) {
        AnalyticsContext owner = this.owner;
        owner.ensureInitialized();
        owner.ensureConfigured();
        ((EngagementFlags) FlagRegistry.INSTANCE.supplier.get()).getClass();
        AnalyticsService service = (AnalyticsService) owner.service;
        if (!service.config.isEnabled(null, ConfigKeys.ENGAGEMENT_FLAG) || service.isTracking()) {
            SessionTracker currentSession = service.sessionTracker;
            AnalyticsService.requireSession(currentSession);
            service.clock.getClass();
            long timeMillis = System.currentTimeMillis();
            currentSession.lastEventTime.set(timeMillis);
        }

        // A visit under 1000 ms is dropped unless forced, and lastScreenTime is left unchanged.
        long delta = currentTime - this.lastScreenTime;
        if (!force && delta < 1000L) {
            ServiceLogger logger = service.logger;
            AnalyticsService.requireLogger(logger);
            logger.channel.log("Screen exposed for less than 1000 ms. Event not sent. time", delta);
            return false;
        }

        // When skipped, the reported time is the screen delta and lastEngagementTime does not
        // advance.
        if (!skipEngagementUpdate) {
            delta = currentTime - this.lastEngagementTime;
            this.lastEngagementTime = currentTime;
        }

        ServiceLogger logger = service.logger;
        AnalyticsService.requireLogger(logger);
        logger.channel.log("Recording user engagement, ms", delta);
        Bundle bundle = new Bundle();
        bundle.putLong("_et", delta);
        boolean optedIn = service.config.isOptedIn();
        ConfigStore configStore = service.configStore;
        AnalyticsService.requireNonNull(configStore);
        BundleUtils.putFlag(configStore.resolve(!optedIn), bundle, true);

        if (!service.config.isEnabled(null, ConfigKeys.FIRST_RUN_FLAG)
                && skipEngagementUpdate) {
            bundle.putLong("_fr", 1L);
        }
        // With FIRST_RUN_FLAG enabled and skipEngagementUpdate set, no event is logged, but the
        // timer below still restarts.
        if (!service.config.isEnabled(null, ConfigKeys.FIRST_RUN_FLAG) || !skipEngagementUpdate) {
            EventRecorder eventRecorder = service.eventRecorder;
            AnalyticsService.requireNonNull(eventRecorder);
            eventRecorder.logEvent("auto", "_e", bundle);
        }

        lastScreenTime = currentTime;
        DelayedTask task = timer;
        task.cancel();
        // Rearms the timer for one hour (3,600,000 ms) after each send.
        task.schedule(3600000L);

        return true;
    }

}
