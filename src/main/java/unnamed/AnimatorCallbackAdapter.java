/*
 * Forwards an animator's start, end and cancel events to an ActionModeCallback, passing along the
 * stored view. The fields are typed Object and cast on each event, so wrong types fail with
 * ClassCastException only when an animation event fires.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/*-----------------------------------------------------------------------------------------*/
public final class AnimatorCallbackAdapter extends AnimatorListenerAdapter {

    public final Object listener, view, owner;

    /**
     * owner is kept but not read by any method here; l must be an ActionModeCallback and v a View.
     */
    public AnimatorCallbackAdapter(Object owner, Object l, Object v) {
        this.owner = owner;
        this.listener = l;
        this.view = v;
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
        ((ActionModeCallback) listener).onAnimationCancel((View) view);
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        ((ActionModeCallback) listener).onAnimationEnd((View) view);
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        ((ActionModeCallback) listener).onAnimationStart((View) view);
    }

}
