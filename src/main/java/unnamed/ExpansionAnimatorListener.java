package unnamed;

import android.animation.Animator;

import net.cachapa.expandablelayout.ExpandableLayout;

/**
 * Sets the layout's expansion state when the animation starts and, unless cancelled, when it ends.
 */
public final class ExpansionAnimatorListener implements Animator.AnimatorListener {
    public final ExpandableLayout layout;
    public final int position;

    /**
     * Once set, this stays true, so a new listener is needed for each animation.
     */
    public boolean cancelled;

    public ExpansionAnimatorListener(ExpandableLayout layout, int position) {
        this.layout = layout;
        this.position = position;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        // 1 while collapsing, 2 while expanding
        layout.state = position == 0 ? 1 : 2;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // A cancelled animation leaves the in-progress state and does not apply the target
        // expansion.
        if (!cancelled) {
            // 0 when collapsed, 3 when expanded
            layout.state = position == 0 ? 0 : 3;
            layout.setExpansion(position);
        }
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
        cancelled = true;
    }

    @Override
    public final void onAnimationRepeat(Animator animation) {
    }
}
