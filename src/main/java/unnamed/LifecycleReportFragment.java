/*
 * Headless fragment added once to an activity that forwards its own lifecycle callbacks to the
 * activity as LifecycleEvents. dispatchEvent sends them only below API 29; from API 29,
 * registerFragment also calls ProcessLifecycle2.registerIn. Each callback calls super first, then
 * optionally notifies registryHolder's ProcessLifecycle target, then dispatches to the activity's
 * LifecycleStateTracker.
 */
package unnamed;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Build;
import android.os.Bundle;

public final class LifecycleReportFragment extends Fragment {
    public static final int ZERO;
    /**
     * When set, its target is cast to ProcessLifecycle and told about start and resume; it is
     * cleared in onDestroy.
     */
    public DispatchingCallbacks registryHolder;

    public final void dispatchEvent(LifecycleEvent event) {
        if (Build.VERSION.SDK_INT < 29) {
            dispatchLifecycle(getActivity(), event);
        }

    }

   public static void dispatchLifecycle(Activity activity, LifecycleEvent e){
       if (activity instanceof LifecycleStateOwner) {
           LifecycleStateTracker lifecycle = ((LifecycleStateOwner)activity).getLifecycle();
           // Only a LifecycleStateTracker can receive events; other Lifecycle types are skipped.
           if (lifecycle instanceof LifecycleStateTracker) {
               lifecycle.handleEvent(e);
           }
       }


   }

    public static void registerFragment(Activity activity) {
        if (Build.VERSION.SDK_INT >= 29) {
            ProcessLifecycle2.registerIn(activity);
        }

        FragmentManager manager = activity.getFragmentManager();
        // The fixed tag makes repeated calls for the same activity add the fragment only once.
        if (manager.findFragmentByTag("androidx.lifecycle.LifecycleDispatcher.report_fragment_tag") == null) {
            LifecycleReportFragment fragment = new LifecycleReportFragment();
            manager.beginTransaction().add((Fragment) fragment, "androidx.lifecycle.LifecycleDispatcher.report_fragment_tag").commit();
            // Runs the add at once, so a second call right after this one already finds the tag.
            manager.executePendingTransactions();
        }
    }

    static {
        ZERO = 0;
    }


    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.dispatchEvent(LifecycleEvent.ON_CREATE);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        this.dispatchEvent(LifecycleEvent.ON_DESTROY);
        this.registryHolder = null;
    }

    @Override
    public final void onPause() {
        super.onPause();
        this.dispatchEvent(LifecycleEvent.ON_PAUSE);
    }

    @Override
    public final void onResume() {
        super.onResume();
        DispatchingCallbacks holder = this.registryHolder;
        if (holder != null) {
            ((ProcessLifecycle) holder.target).onActivityResumed();
        }

        this.dispatchEvent(LifecycleEvent.ON_RESUME);
    }

    @Override
    public final void onStart() {
        super.onStart();
        DispatchingCallbacks holder = this.registryHolder;
        if (holder != null) {
            ProcessLifecycle dispatcher = (ProcessLifecycle) holder.target;
            // The counter is incremented on every start. ON_START goes to the registry only on the
            // first one, and only while a stop dispatch is pending, which this then clears.
            if (dispatcher.unusedCounter++ == 0 && dispatcher.stopDispatchPending) {

                dispatcher.registry.handleEvent(LifecycleEvent.ON_START);

                dispatcher.stopDispatchPending = false;
            }
        }

        this.dispatchEvent(LifecycleEvent.ON_START);
    }

    @Override
    public final void onStop() {
        super.onStop();
        this.dispatchEvent(LifecycleEvent.ON_STOP);
    }
}
