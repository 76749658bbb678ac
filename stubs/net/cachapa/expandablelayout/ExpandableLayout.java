package net.cachapa.expandablelayout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;

/**
 * Stands in for net.cachapa.expandablelayout.ExpandableLayout (net.cachapa:expandablelayout),
 * which no registry serves: a FrameLayout that shows its content fully (expanded) or not at all
 * (collapsed), animating its height between the two. Only the members the app calls are here.
 */
public class ExpandableLayout extends FrameLayout {

    public enum State {
        COLLAPSED,
        COLLAPSING,
        EXPANDING,
        EXPANDED
    }

    public interface OnExpansionUpdateListener {
        void onExpansionUpdate(float expansionFraction, int state);
    }

    private static final int DURATION = 300;

    private float expansion;
    private int state;
    private Interpolator interpolator = new OvershootInterpolator();
    private ValueAnimator animator;
    private OnExpansionUpdateListener listener;

    public ExpandableLayout(Context context) {
        this(context, null);
    }

    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setExpansion(0f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int height = getMeasuredHeight();
        setVisibility(expansion == 0 && height == 0 ? GONE : VISIBLE);
        setMeasuredDimension(getMeasuredWidth(), Math.round(height * expansion));
    }

    public State getState() {
        return State.values()[state];
    }

    public boolean isExpanded() {
        return state == State.EXPANDING.ordinal() || state == State.EXPANDED.ordinal();
    }

    public void toggle() {
        setExpanded(!isExpanded(), true);
    }

    public void expand() {
        setExpanded(true, true);
    }

    public void collapse() {
        setExpanded(false, true);
    }

    public void setExpanded(boolean expand, boolean animate) {
        if (expand == isExpanded()) {
            return;
        }
        int target = expand ? 1 : 0;
        if (animate) {
            animateTo(target);
        } else {
            setExpansion(target);
        }
    }

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    public void setOnExpansionUpdateListener(OnExpansionUpdateListener listener) {
        this.listener = listener;
    }

    public void setExpansion(float expansion) {
        if (this.expansion == expansion) {
            return;
        }
        float delta = expansion - this.expansion;
        if (expansion == 0) {
            state = State.COLLAPSED.ordinal();
        } else if (expansion == 1) {
            state = State.EXPANDED.ordinal();
        } else if (delta < 0) {
            state = State.COLLAPSING.ordinal();
        } else {
            state = State.EXPANDING.ordinal();
        }
        setVisibility(state == State.COLLAPSED.ordinal() ? GONE : VISIBLE);
        this.expansion = expansion;
        requestLayout();
        if (listener != null) {
            listener.onExpansionUpdate(expansion, state);
        }
    }

    private void animateTo(final int target) {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        animator = ValueAnimator.ofFloat(expansion, target);
        animator.setInterpolator(interpolator);
        animator.setDuration(DURATION);
        animator.addUpdateListener(animation -> setExpansion((float) animation.getAnimatedValue()));
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationStart(Animator animation) {
                state = target == 0 ? State.COLLAPSING.ordinal() : State.EXPANDING.ordinal();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled) {
                    state = target == 0 ? State.COLLAPSED.ordinal() : State.EXPANDED.ordinal();
                    setExpansion(target);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }
        });
        animator.start();
    }
}
