/*
 * Drag callback for a BottomSheetBehavior. It keeps the child from moving sideways and clamps
 * vertical movement between behavior.x() and a lower bound picked by D. It decides which touches
 * may start a drag and forwards each new top to behavior.u. On release it picks a target state and
 * top offset and hands both to behavior.G.
 */
package unnamed;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class BottomSheetCallbackImpl extends KeyEncoder {
	public final BottomSheetBehavior behavior;

	public BottomSheetCallbackImpl(BottomSheetBehavior behavior) {
		this.behavior = behavior;
	}

	/**
	 * Returning the current left pins the child horizontally, whatever newLeft is.
	 */
	@Override
	public final int clampHorizontal(View child, int newLeft) {
		return child.getLeft();
	}

	/**
	 * This is the same lower bound clampVertical uses: N while D is set, otherwise B.
	 */
	@Override
	public final int getVerticalRange() {
		if (behavior.D) {
			return behavior.N;
		} else {
			return behavior.B;
		}
	}

	/**
	 * Example with x() at 100 and a lower bound of 800: newTop 50 gives 100, 900 gives 800, and
	 * 400 stays 400.
	 */
	@Override
	public final int clampVertical(View child, int newTop) {
		int topBound = behavior.x();
		int bottomBound = behavior.D ? behavior.N : behavior.B;

		if (newTop < topBound) {
			return topBound;
		} else {
			return newTop > bottomBound ? bottomBound : newTop;
		}
	}

	/**
	 * A drag can start only on the view O refers to, and never while G is 1 or U is set. When G is
	 * 3 and the pointer matches S, a view from P that can still scroll up keeps the gesture.
	 */
	@Override
	public final boolean canCapture(View child, int pointerId) {
		if (behavior.G == 1) {
			return false;
		} else if (behavior.U) {
			return false;
		} else if (behavior.G == 3 && behavior.S == pointerId) {
			View scroll =
					behavior.P != null ? (View) behavior.P.get() : null;
			if (scroll != null) {
				if (scroll.canScrollVertically(-1)) {
					return false;
				}
			}

		}

		System.currentTimeMillis();
		return behavior.O != null && behavior.O.get() == child;
	}

	/**
	 * Only a change to drag state 1 counts, and only while F is set; it then calls C(1).
	 */
	@Override
	public final void onDragStateChanged(int state) {
		if ((state == 1) &&
				behavior.F) {
			behavior.C(1);
		}

	}

	@Override
	public final void onPositionChanged(View changedView, int left, int top) {
		behavior.u(top);
	}

	/**
	 * An upward fling (negative yVelocity) ends in state 3 or 6. Other releases choose among
	 * states 3, 4, 5 and 6 by velocity and by which resting top is nearest.
	 */
	@Override
	public final void onReleased(View child, float xVelocity, float yVelocity) {
		int top;
		int targetState;
		if (!(yVelocity < 0.0F)) {
			// With D set and F true, the child goes to N with state 5 in two cases: a mainly
			// vertical fling faster than 500, or a top below the midpoint of N and x(). For
			// example, N at 1000 and x() at 200 put that midpoint at 600.
			if (behavior.D && behavior.F(child, yVelocity)) {
				if (Math.abs(xVelocity) < Math.abs(yVelocity) && yVelocity > 500.0F) {
					top = behavior.N;
					targetState = 5;
				} else if (child.getTop() > (behavior.N + behavior.x()) / 2) {
					top = behavior.N;
					targetState = 5;
				} else if (behavior.b) {
					top = behavior.y;
					targetState = 3;
				} else {
					int currentTop = child.getTop();
					if (Math.abs(currentTop - behavior.x()) < Math.abs(currentTop - behavior.z)) {
						top = behavior.x();
						targetState = 3;
					} else {
						top = behavior.z;
						targetState = 6;
					}
				}
			} else if (yVelocity != 0.0F && !(Math.abs(xVelocity) > Math.abs(yVelocity))) {
				// A downward, mainly vertical fling snaps to z (state 6) when z is closer than B,
				// otherwise to B (state 4); z is never chosen while b is set.
				top = child.getTop();
				if (!behavior.b && Math.abs(top - behavior.z) < Math.abs(top - behavior.B)) {
					top = behavior.z;
					targetState = 6;
				} else {
					top = behavior.B;
					targetState = 4;
				}
			} else {
				// With no vertical velocity, or with sideways motion dominating, the child settles
				// at the nearest resting top.
				top = child.getTop();
				if (behavior.b) {
					if (Math.abs(top - behavior.y) < Math.abs(top - behavior.B)) {
						top = behavior.y;
						targetState = 3;
					} else {
						top = behavior.B;
						targetState = 4;
					}
				} else if (top < behavior.z) {
					if (top < Math.abs(top - behavior.B)) {
						top = behavior.x();
						targetState = 3;
					} else {
						top = behavior.z;
						targetState = 6;
					}
				} else if (Math.abs(top - behavior.z) < Math.abs(top - behavior.B)) {
					top = behavior.z;
					targetState = 6;
				} else {
					top = behavior.B;
					targetState = 4;
				}
			}
		} else if (!behavior.b) {
			// An upward fling without b sends a top of at most z to x(), and anything lower to z.
			top = child.getTop();
			System.currentTimeMillis();
			if (top <= behavior.z) {
				top = behavior.x();
				targetState = 3;
			} else {
				top = behavior.z;
				targetState = 6;
			}
		} else {
			top = behavior.y;
			targetState = 3;
		}

		behavior.G(child, targetState, top, true);
	}
}
