package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

/**
 * Follows one side of a change animation: side 0 the old holder's view, side 1 the new one's. At
 * the end the view is reset (opaque, no translation), the holder is reported finished and dropped
 * from changeAnimations.
 */
public final class ChangeAnimationListener extends AnimatorListenerAdapter {
    public final ListItemAnimator animator;
    public final ChangeInfo change;
    public final ViewPropertyAnimator animation;
    public final View view;
    public final int side;

    public ChangeAnimationListener(ListItemAnimator animator, ChangeInfo change, ViewPropertyAnimator animation, View view, int side) {
        this.animator = animator;
        this.change = change;
        this.animation = animation;
        this.view = view;
        this.side = side;
    }

    private ItemViewHolder holder() {
        return side == 0 ? change.oldHolder : change.newHolder;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        this.animator.dispatchChangeStarting(holder(), side == 0);
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        animation.setListener(null);
        view.setAlpha(1.0f);
        view.setTranslationX(0.0f);
        view.setTranslationY(0.0f);
        ItemViewHolder holder = holder();
        this.animator.dispatchChangeFinished(holder, side == 0);
        this.animator.changeAnimations.remove(holder);
        this.animator.dispatchFinishedWhenDone();
    }
}
