package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

/**
 * Follows the fade-in of an added holder (kind 1, the additions batch). A cancelled fade leaves
 * the view opaque; at the end the holder is reported finished and dropped from addAnimations.
 */
public final class FadeAnimationListener extends AnimatorListenerAdapter {
    public final ListItemAnimator animator;
    public final ItemViewHolder holder;
    public final View view;
    public final ViewPropertyAnimator animation;
    public final int kind;

    public FadeAnimationListener(ListItemAnimator animator, ItemViewHolder holder, View view, ViewPropertyAnimator animation, int kind) {
        this.animator = animator;
        this.holder = holder;
        this.view = view;
        this.animation = animation;
        this.kind = kind;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        this.animator.dispatchAddStarting(holder);
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        view.setAlpha(1.0f);
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        animation.setListener(null);
        this.animator.dispatchAddFinished(holder);
        this.animator.addAnimations.remove(holder);
        this.animator.dispatchFinishedWhenDone();
    }
}
