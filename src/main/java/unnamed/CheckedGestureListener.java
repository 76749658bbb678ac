/*
 * Passes touches to the gesture detector only while the view, which must implement Checkable, is
 * checked; otherwise returns false so the touch is not consumed here.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Checkable;

public final class CheckedGestureListener implements View.OnTouchListener {
    public final GestureDetector detector;

    public CheckedGestureListener(GestureDetector gestureDetector) {
        this.detector = gestureDetector;
    }
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        return ((Checkable)view).isChecked() ? this.detector.onTouchEvent(motionEvent) : false;
    }
}
