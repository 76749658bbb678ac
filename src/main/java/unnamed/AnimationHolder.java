package unnamed;

import android.animation.ValueAnimator;

/**
 * Show/hide animation of a scroll bar. state: 0 hidden, 1 showing, 2 shown, 3 hiding.
 */
public final class AnimationHolder {
    public final ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
    public int state = 0;
}
