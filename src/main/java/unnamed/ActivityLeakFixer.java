/*
 * Tracks one activity through lifecycle callbacks, noting when it starts and when it is destroyed,
 * and dropping the strong reference at destroy. On a later pause, if that activity was destroyed
 * without ever starting, the paused activity's token from ActivityUtils.tokens is checked against
 * pending and its hash against the stored one. On a match, a KeyGenRunnable is posted at the front
 * of ActivityUtils.handler's queue, and finished then blocks any further post.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public final class ActivityLeakFixer implements Application.ActivityLifecycleCallbacks {
    public Activity activity;
    /**
     * Kept because activity is nulled on destroy, so the pause check compares hashes instead of
     * references.
     */
    public final int activityHash;
    public boolean started = false;
    public boolean destroyed = false;
    public boolean finished = false;
    public Object pending;

    public ActivityLeakFixer(Activity activity) {
        this.activity = activity;
        this.activityHash = activity.hashCode();
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        if (this.activity == activity) {
            this.started = true;
        }
    }

    @Override
    public final void onActivityResumed(Activity activity) {
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        boolean activityTokenValid;
        // Continues only when destroyed is set and both started and finished are still false.
        if (!this.destroyed || this.finished || this.started) {
            return;
        }

        Object pendingActivityToken = this.pending;

        try {
            Object currentToken = ActivityUtils.tokens.get(activity);
            if (currentToken != pendingActivityToken || activity.hashCode() != this.activityHash) {
                activityTokenValid = false;
            } else {
                Object activityRecord = ActivityUtils.activityField.get(activity);
                ActivityUtils.handler.postAtFrontOfQueue(new KeyGenRunnable(activityRecord, currentToken, 3));
                activityTokenValid = true;
            }
        } catch (Throwable ignored) {
            // Any failure while reading the token or field counts as a mismatch, so the flags stay
            // unchanged and a later pause can try again.
            activityTokenValid = false;
        }

        if (activityTokenValid) {
            this.finished = true;
            this.pending = null;
        }
    }

    @Override
    public final void onActivityStopped(Activity activity) {
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        if (this.activity == activity) {
            this.activity = null;
            this.destroyed = true;
        }
    }
}
