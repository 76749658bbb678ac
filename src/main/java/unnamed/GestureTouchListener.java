package unnamed;

import android.view.MotionEvent;

/**
 * Touch handling of a list: interceptTouch decides whether the list takes the gesture from its
 * children, handleTouch then receives its events, and cancel ends it.
 */
public interface GestureTouchListener {

    boolean interceptTouch(MotionEvent motionEvent);

    void handleTouch(MotionEvent motionEvent);

    void cancel();
}
