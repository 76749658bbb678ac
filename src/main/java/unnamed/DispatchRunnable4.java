package unnamed;

import android.view.View;

import androidx.core.os.CancellationSignal;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;

/**
 * Runs one of several UI actions chosen by kind. payload must match that kind's expected type or
 * the cast throws ClassCastException.
 */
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
                // The fragment's own record of the view animating away is private to the fragment
                // library; the animation that ended is the one the listener waits on.
                ((TransitionListener)job.callback).onComplete((Fragment)job.view, (CancellationSignal)job.owner);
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
                // Any kind other than 0 to 3 expects an ArrayList of views.
                views = (ArrayList)payload;
                ViewUtils.setVisibility2(4, views);
        }

    }
}
