/*
 * A single process-wide lifecycle owner that counts resumed activities and reports through its
 * registry. When the count goes from zero to one, ON_RESUME is dispatched the first time. Later,
 * the same transition instead cancels the delayed pause posted on handler.
 */
package unnamed;

import android.os.Handler;

public final class ProcessLifecycle
        implements LifecycleStateOwner
{
    public static final ProcessLifecycle instance = new ProcessLifecycle();
    public int unusedCounter = 0;
    public Handler handler;
    public int resumedCount = 0;
    /**
     * True until the first ON_RESUME has been dispatched.
     */
    public boolean resumeDispatchPending = true;
    public final LifecycleStateTracker registry = new LifecycleStateTracker(this);
    public final DispatchRunnable3 delayedPause = new DispatchRunnable3(8, this);
    public final DispatchingCallbacks delayedRunnable = new DispatchingCallbacks(11, this);
    public boolean stopDispatchPending = true;

    public final void onActivityResumed()
    {
        resumedCount++;
        if (resumedCount == 1)
        {
            if (resumeDispatchPending)
            {
                registry.handleEvent(LifecycleEvent.ON_RESUME);
                resumeDispatchPending = false;
            }
            else
            {
                // handler must already be assigned when this branch runs.
                handler.removeCallbacks(delayedPause);
            }
        }
    }

    @Override
    public final LifecycleStateTracker getLifecycle()
    {
        return registry;
    }
}
