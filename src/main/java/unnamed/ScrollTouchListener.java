/*
 * Touch handler with two modes that share one target. Mode 0 treats the target as a
 * PopupController: a press inside the popup schedules resizeRunnable 250 ms later and a release
 * cancels it, so only a hold of at least that long runs it, and the event is never consumed. Any
 * other mode drags a FastScroller: press and move turn the touch point into a position fraction
 * and scroll there, and release starts the handle's fade animation.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import com.futuremind.recyclerviewfastscroll.FastScroller;

public final class ScrollTouchListener implements View.OnTouchListener {
    public final int mode;
    public final Object target;

    public ScrollTouchListener(int mode, Object obj) {
        this.mode = mode;
        this.target = obj;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        int i = this.mode;
        boolean isHandled = false;
        Object obj = this.target;
        switch (i) {
            case 0:
                int action = motionEvent.getAction();
                int x = (int) motionEvent.getX();
                int y = (int) motionEvent.getY();
                if (action == MotionEvent.ACTION_DOWN) {
                    PopupController controller = (PopupController) obj;
                    PopupWindow popupWindow = controller.popup;
                    if (popupWindow != null && popupWindow.isShowing()) {
                        // Coordinates are view-relative, so the box runs from 0 inclusive to the
                        // width or height exclusive; a press at x equal to the width is outside.
                        if (x >= 0 && x < controller.popup.getWidth() && y >= 0 && y < controller.popup.getHeight()) {
                            controller.handler.postDelayed(controller.resizeRunnable, 250L);
                        }
                    }
                }
                if (action == MotionEvent.ACTION_UP) {
                    PopupController controller = (PopupController) obj;
                    controller.handler.removeCallbacks(controller.resizeRunnable);
                }
                break;
            default:
                FastScroller fastScroller = (FastScroller) obj;
                // Asks the parents not to intercept the following events, so the drag stays with
                // this view.
                fastScroller.requestDisallowInterceptTouchEvent(true);
                int scrollAction = motionEvent.getAction();
                if (scrollAction != MotionEvent.ACTION_DOWN && scrollAction != MotionEvent.ACTION_MOVE) {
                    if (scrollAction != MotionEvent.ACTION_UP) {
                        // Other actions, such as cancel, return false and leave K unchanged.
                        return isHandled;
                    }
                    fastScroller.K = false;
                    if (fastScroller.M != null) {
                        HandleViewProvider provider = fastScroller.L;
                        if (provider.getHandleBehavior() != null) {
                            FadeAnimation animation = (FadeAnimation) provider.getHandleBehavior().fadeAnimation;
                            animation.prepare();
                            animation.animator.start();
                        }
                    }
                } else {
                    if (fastScroller.M != null && motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                        HandleViewProvider provider = fastScroller.L;
                        if (provider.getHandleBehavior() != null) {
                            provider.getHandleBehavior().onGrabbed();
                        }
                    }
                    fastScroller.K = true;
                    float pos;
                    // c() picks the axis: true uses Y and height, false uses X and width.
                    if (fastScroller.c()) {
                        float rawY = motionEvent.getRawY();
                        int[] location = new int[2];
                        location[0] = 0;
                        location[1] = (int) fastScroller.C.getY();
                        ((View) fastScroller.C.getParent()).getLocationInWindow(location);
                        float offsetY = rawY - ((float) location[1]);
                        // Example: a parent top at 100, raw Y 300, scroller height 1000 and C
                        // height 200 give (300 - 100) / 800 = 0.25. No clamping happens here, so
                        // touches beyond either end yield values below 0 or above 1.
                        pos = offsetY / ((float) (fastScroller.getHeight() - fastScroller.C.getHeight()));
                    } else {
                        float rawX = motionEvent.getRawX();
                        int[] location = new int[2];
                        location[0] = (int) fastScroller.C.getX();
                        location[1] = 0;
                        ((View) fastScroller.C.getParent()).getLocationInWindow(location);
                        float offsetX = rawX - ((float) location[0]);
                        pos = offsetX / ((float) (fastScroller.getWidth() - fastScroller.C.getWidth()));
                    }
                    fastScroller.setScrollerPosition(pos);
                    FastScroller.a(fastScroller, pos);
                }
                // Press, move and release all report the event as handled.
                isHandled = true;
                break;
        }
        return isHandled;
    }
}
