/*
 * Feeds touch events through a GestureDetector that uses this object as its listener. It reports
 * swipes and double taps to a ChangeListener and rewrites event actions in handleTouch. tapState
 * is a final TAP_STATE_HOLD and enabled is a final true, so handleTouch always runs the hold
 * branch. A confirmed single tap is tagged with a private action code and re-dispatched through
 * the Activity. When that event comes back through handleTouch, it becomes ACTION_UP.
 */
package unnamed;

import android.app.Activity;
import android.view.GestureDetector;
import android.view.MotionEvent;

public final class GestureForwarder extends GestureDetector.SimpleOnGestureListener {
    public final GestureDetector gestureDetector;
    public final Activity activity;
    public final ChangeListener swipeListener;
    /**
     * Swipe thresholds: travel must exceed 100 px on an axis, stay at most 350 px on both axes,
     * and exceed 10 in velocity.
     */
    public final int MIN_SWIPE_DISTANCE = 100;
    public final int MAX_SWIPE_DISTANCE = 350;
    public final int MIN_SWIPE_VELOCITY = 10;
    // Action code marking an event that is re-dispatched after a confirmed single tap
    private static final int ACTION_CONFIRMED_TAP = -13;
    private static final int TAP_STATE_HOLD = 2;
    private static final int TAP_STATE_RELEASE = 1;
    private static final int NORTH = 1;
    private static final int SOUTH = 2;
    private static final int WEST = 3;
    private static final int EAST = 4;
    public final int tapState = TAP_STATE_HOLD;
    public final boolean enabled = true;
    /**
     * Set by onSingleTapUp during gestureDetector.onTouchEvent and cleared by handleTouch once
     * used.
     */
    public boolean pendingTap;

    public GestureForwarder(Activity activity, ChangeListener swipeListener) {
        this.pendingTap = false;
        this.activity = activity;
        this.gestureDetector = new GestureDetector(activity, this);
        this.swipeListener = swipeListener;
    }

    public final void handleTouch(MotionEvent motionEvent) {
        if (!enabled) {
            return;
        }

        // The detector must run before the switch, because its callbacks set pendingTap and this
        // result decides which rewrite applies.
        boolean isConsumed = gestureDetector.onTouchEvent(motionEvent);
        switch (tapState) {
            case TAP_STATE_HOLD:
                if (motionEvent.getAction() == ACTION_CONFIRMED_TAP) {
                    motionEvent.setAction(MotionEvent.ACTION_UP);
                    return;
                }
                if (!isConsumed) {
                    // pendingTap determined in onSingleTapUp of the detector
                    if (pendingTap) {
                        motionEvent.setAction(MotionEvent.ACTION_DOWN);
                        pendingTap = false;
                    }
                    return;
                }
                // Fall-through
            case TAP_STATE_RELEASE:
                // Events the detector consumed, such as those of a double tap, reach here and are
                // turned into ACTION_CANCEL.
                motionEvent.setAction(MotionEvent.ACTION_CANCEL);
                return;
        }
    }

    /**
     * Returning false leaves the up event unconsumed. handleTouch then sees pendingTap set for
     * that same event and rewrites it to ACTION_DOWN.
     */
    @Override
    public final boolean onSingleTapUp(MotionEvent e) {
        pendingTap = true;
        return false;
    }

    @Override
    public final boolean onFling(final MotionEvent motionEvent1, final MotionEvent motionEvent2, float velocityX, float velocityY) {
        // Distances use the start and end events. Direction comes from their raw order, not from
        // the velocity sign.
        float deltaX = Math.abs(motionEvent1.getX() - motionEvent2.getX());
        float deltaY = Math.abs(motionEvent1.getY() - motionEvent2.getY());

        // Ignore long scroll
        if (deltaX > MAX_SWIPE_DISTANCE || deltaY > MAX_SWIPE_DISTANCE) {
            return false;
        }

        velocityX = Math.abs(velocityX);
        velocityY = Math.abs(velocityY);
        boolean result = false;
        // The horizontal check wins when both axes qualify. For example, x going from 300 to 150
        // is deltaX 150, so with velocity above 10 the result is WEST.
        if (velocityX > MIN_SWIPE_VELOCITY && deltaX > MIN_SWIPE_DISTANCE) {
            if (motionEvent1.getX() > motionEvent2.getX()) {
                swipeListener.onValueChanged(WEST);
            } else {
                swipeListener.onValueChanged(EAST);
            }
        } else if (velocityY > MIN_SWIPE_VELOCITY && deltaY > MIN_SWIPE_DISTANCE) {
            // Moving upward, where the start y is greater than the end y, reports NORTH.
            if (motionEvent1.getY() > motionEvent2.getY()) {
                swipeListener.onValueChanged(NORTH);
            } else {
                swipeListener.onValueChanged(SOUTH);
            }
        } else {
            // Returns false when neither axis passes both thresholds; true is returned only after
            // a direction was reported.
            return result;
        }

        result = true;

        return result;
    }

    @Override
    public final boolean onSingleTapConfirmed(MotionEvent motionEvent) {
        if (tapState == TAP_STATE_HOLD) {
            // A single tap was confirmed, so redirect the event.
            motionEvent.setAction(ACTION_CONFIRMED_TAP);
            activity.dispatchTouchEvent(motionEvent);
        }
        return false;
    }

    /**
     * Consuming the double tap makes handleTouch cancel these events.
     */
    @Override
    public final boolean onDoubleTap(MotionEvent event) {
        swipeListener.onChange();
        return true;
    }

    @Override
    public final boolean onDoubleTapEvent(MotionEvent event) {
        return true;
    }
}
