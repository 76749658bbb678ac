/*
 * Runs one of five actions picked by kind, casting the payload to the type that action needs, so a
 * payload of any other type throws ClassCastException. Kind 0 clears a host's transition target
 * and tells its listener; 1 ends a view transition and signals the callback; 2 calls a fragment's
 * onDismiss with its own dialog; 3 flushes a fragment manager's pending transactions; any other
 * kind passes a view list to ViewUtils.setVisibility2 with 4.
 */
package unnamed;

import android.view.View;

import androidx.core.os.CancellationSignal;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;

public final class DispatchRunnable4 implements Runnable {
    public final int kind;
    public final Object payload;

    public DispatchRunnable4(int kind, Object obj) {
        this.kind = kind;
        this.payload = obj;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Object payload = this.payload;
        ArrayList views;
        switch(kind) {
            case 0:
                ViewTransitionJob job = (ViewTransitionJob)payload;
                ImagePickerHost host = (ImagePickerHost)job.view;
                TransitionState state = host.transitionState;
                // The listener fires only when the host has a transition state holding a target,
                // and that target is cleared before the call.
                if ((state == null ? null : state.target) != null) {
                    host.requireTransitionState().target = null;
                    ((TransitionListener)job.callback).onComplete((ImagePickerHost)job.view, (CancellationSignal)job.owner);
                }
                break;
            case 1:
                job = (ViewTransitionJob)payload;
                job.container.endViewTransition((View)job.view);
                ((TransitionCallback)job.callback).onEnd();
                break;
            case 2:
                BaseDialogFragment fragment = (BaseDialogFragment)payload;
                fragment.onDismiss(fragment.getDialog());
                break;
            case 3:
                ((FragmentManager)payload).executePendingTransactions();
                break;
            default:
                views = (ArrayList)payload;
                ViewUtils.setVisibility2(4, views);
        }

    }
}
