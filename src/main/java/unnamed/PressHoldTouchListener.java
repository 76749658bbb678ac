/*
 * Fires the click as soon as a finger goes down, marks the view pressed and posts resetRunnable
 * after holdDelayMs, 400 ms; lifting or cancelling removes that pending runnable and clears the
 * pressed state.
 */
package unnamed;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

public final class PressHoldTouchListener implements View.OnTouchListener {
    
    public View pressedView;
    public final View.OnClickListener clickListener;
    public final Handler handler = new Handler();
    public final int holdDelayMs, repeatDelayMs;
    
    
    /**
     * Expects pressedView to have been set by a preceding ACTION_DOWN.
     */
    private void reset() {
        handler.removeCallbacks(resetRunnable);
        pressedView.setPressed(false);
        pressedView = null;
    }
    
    public final DispatchRunnable3 resetRunnable = new DispatchRunnable3(11, this);
    
    public PressHoldTouchListener(ClickListener listener) {
        holdDelayMs = 400;
        repeatDelayMs = 100;
        clickListener = listener;
    }
    
    
    @Override
    public boolean onTouch(View v, MotionEvent ev) {
        switch (ev.getAction()) {
            
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                reset();
                return true;
            }
            
            case MotionEvent.ACTION_DOWN: {
                // Removing first keeps at most one pending runnable when a new press starts before
                // the old one ran.
                handler.removeCallbacks(resetRunnable);
                handler.postDelayed(resetRunnable, holdDelayMs);
                pressedView = v;
                pressedView.setPressed(true);
                clickListener.onClick(v);
                return true;
            }
            
        }
        // Moves and other actions return false and so reach the view's own touch handling.
        return false;
    }
}
