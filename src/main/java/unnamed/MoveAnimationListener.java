/*
 * Follows one holder's move on its ViewPropertyAnimator and reports the start and end to
 * ListItemAnimator, whose moveAnimations it updates. The animator framework calls the cancel
 * handler before the end handler, so a cancelled move is reset and then finished like any other.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

/**
 * Follows the move animation of one holder. A cancelled move snaps the moved axes back to 0; at
 * the end the holder is reported finished and dropped from moveAnimations.
 */
public final class MoveAnimationListener extends AnimatorListenerAdapter {
    public final ListItemAnimator animator;
    public final ItemViewHolder holder;
    public final int deltaX;
    public final View view;
    public final int deltaY;
    public final ViewPropertyAnimator animation;

    public MoveAnimationListener(ListItemAnimator animator, ItemViewHolder holder, int deltaX, View view, int deltaY, ViewPropertyAnimator animation) {
        this.animator = animator;
        this.holder = holder;
        this.deltaX = deltaX;
        this.view = view;
        this.deltaY = deltaY;
        this.animation = animation;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        this.animator.dispatchMoveStarting(holder);
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        // Only an axis that moved is reset; an axis with a delta of 0 keeps its current
        // translation.
        if (deltaX != 0) {
            view.setTranslationX(0);
        }
        if (deltaY != 0) {
            view.setTranslationY(0);
        }
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // A view's ViewPropertyAnimator is shared, so the listener is cleared first; a later
        // animation on the same view must not call back into this one.
        animation.setListener(null);
        this.animator.dispatchMoveFinished(holder);
        this.animator.moveAnimations.remove(holder);
        this.animator.dispatchFinishedWhenDone();
    }
}
