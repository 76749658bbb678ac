package unnamed;

import android.animation.Animator;
import android.view.View;

/**
 * Animation in progress on a fragment's view: the view being animated away and the animator
 * still to be started.
 */
public final class AnimationState {
    public View animatingView;
    public Animator pendingAnimator;
}
