/*
 * Forwards one activity's lifecycle to LifecycleReportFragment.dispatchLifecycle, mapping each pre
 * or post hook to one LifecycleEvent. Only six hooks do work; the plain callbacks are left empty,
 * so each event is reported exactly once.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * From API 29 the activity reports its own lifecycle: creation, start and resume after the
 * activity's callbacks, pause, stop and destroy before them.
 */
public final class ProcessLifecycle2 implements Application.ActivityLifecycleCallbacks {
    /**
     * Registers on the activity itself rather than on the Application, so only that activity's
     * events arrive here.
     */
    public static void registerIn(Activity activity) {
        activity.registerActivityLifecycleCallbacks(new ProcessLifecycle2());
    }

    @Override
    public void onActivityPostCreated(Activity activity, Bundle savedInstanceState) {
        LifecycleReportFragment.dispatchLifecycle(activity, LifecycleEvent.ON_CREATE);
    }

    @Override
    public void onActivityPostStarted(Activity activity) {
        LifecycleReportFragment.dispatchLifecycle(activity, LifecycleEvent.ON_START);
    }

    @Override
    public void onActivityPostResumed(Activity activity) {
        LifecycleReportFragment.dispatchLifecycle(activity, LifecycleEvent.ON_RESUME);
    }

    @Override
    public void onActivityPrePaused(Activity activity) {
        LifecycleReportFragment.dispatchLifecycle(activity, LifecycleEvent.ON_PAUSE);
    }

    @Override
    public void onActivityPreStopped(Activity activity) {
        LifecycleReportFragment.dispatchLifecycle(activity, LifecycleEvent.ON_STOP);
    }

    @Override
    public void onActivityPreDestroyed(Activity activity) {
        LifecycleReportFragment.dispatchLifecycle(activity, LifecycleEvent.ON_DESTROY);
    }

    /**
     * Left empty because onActivityPostCreated already reports creation; dispatching here as well
     * would report the event twice.
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    /**
     * Saving instance state has no matching LifecycleEvent, so nothing is dispatched.
     */
    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
