/*
 * Runs one of two deferred jobs, chosen by kind. Kind 0 winds an AnimationHolder's animator back
 * to zero, and any other kind makes a StaggeredGridLayoutManager recompute its span assignments.
 * The target must match the type that kind expects, or the cast throws ClassCastException.
 */
package unnamed;

import android.animation.ValueAnimator;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public final class DelayedTask2 implements Runnable {
    public final int kind;
    public final Object target;

    public DelayedTask2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                // From state 1 (after cancelling) or 2, animate the value down to 0 and enter state 3.
                AnimationHolder holder = (AnimationHolder) this.target;
                int i = holder.state;
                ValueAnimator animator = holder.animator;
                // Any state other than 1 or 2 returns without touching the animator or the state.
                if (i != 1) {
                    if (i != 2) {
                        return;
                    }
                } else {
                    animator.cancel();
                }
                holder.state = 3;
                // The animation starts from the current animated value so it does not jump. For
                // example, at 0.6 it runs from 0.6 to 0 over 500 ms.
                animator.setFloatValues((Float) animator.getAnimatedValue(), 0.0f);
                animator.setDuration(500L);
                animator.start();
                return;
            default:
                ((StaggeredGridLayoutManager) this.target).invalidateSpanAssignments();
                return;
        }
    }
}
