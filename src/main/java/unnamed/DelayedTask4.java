/*
 * Runnable whose run branch is picked by kind: kind 0 treats delegate as an EngagementTracker, and
 * any other kind treats it as an UploadTask. One Handler on the main looper, created lazily and
 * shared by all instances, carries every post.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * A measurement job run on the main looper after a delay: schedule(delay) (re)arms it, cancel()
 * drops a pending run.
 */
public final class DelayedTask4 implements Runnable {

    /**
     * Shared by all instances; use handler(), which creates it on the first call.
     */
    public static Handler handler;

    public final int kind;
    public final Object delegate;
    public final AnalyticsController controller;

    public DelayedTask4( Object object, AnalyticsController analyticsController, int kind) {
        this.controller = analyticsController;
        this.kind = kind;
        this.delegate = object;
    }

    /**
     * Synchronized so concurrent first calls create a single Handler bound to the main looper.
     */
    public static synchronized Handler handler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    /** Runs the job delayMs milliseconds from now, replacing a pending run. */
    public final void schedule(long delayMs) {
        // Cancelling first keeps at most one pending run per instance; a negative delay only
        // cancels.
        cancel();
        if (delayMs >= 0) {
            handler().postDelayed(this, delayMs);
        }
    }

    /** Drops a pending run. */
    public final void cancel() {
        handler().removeCallbacks(this);
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                EngagementTracker tracker = (EngagementTracker) this.delegate;
                // The owner is initialized before the engagement is sent and the time is recorded.
                tracker.owner.ensureInitialized();
                AnalyticsContext component = tracker.owner;
                // Sends engagement with the current elapsedRealtime, then stores a second
                // elapsedRealtime reading as the preferences timestamp.
                tracker.sendEngagement(false, false, SystemClock.elapsedRealtime());
                AnalyticsController engagementController = component.controller;
                AnalyticsPreferences preferences = engagementController.getPreferences();
                preferences.setTimestamp(SystemClock.elapsedRealtime());
                break;
            default:
                UploadTask uploadTask = (UploadTask) this.delegate;
                uploadTask.ensureInitialized();
                AnalyticsController controller = (AnalyticsController) uploadTask.controller;
                AnalyticsLogger analyticsLogger = controller.logger;
                // The logger must be initialized before the verbose log line, which is written
                // before the upload starts.
                AnalyticsController.checkInitialized(analyticsLogger);
                LogChannel logChannel = analyticsLogger.verbose;
                logChannel.log("Starting upload from DelayedRunnable");
                uploadTask.uploader.upload();
                break;
        }

    }
}
