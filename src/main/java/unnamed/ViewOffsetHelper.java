package unnamed;

import android.view.View;

import androidx.core.view.ViewCompat;

/**
 * Keeps a view offset from the position its layout gave it (layoutTop, layoutLeft).
 */
public final class ViewOffsetHelper {
    public final View view;
    public int layoutTop;
    public int layoutLeft;
    public int offsetTop;
    public int offsetLeft;

    public ViewOffsetHelper(View view) {
        this.view = view;
    }

    /** Moves the view so it sits offsetTop/offsetLeft from its layout position. */
    public final void applyOffsets() {
        ViewCompat.offsetTopAndBottom(view, offsetTop - (view.getTop() - layoutTop));
        ViewCompat.offsetLeftAndRight(view, offsetLeft - (view.getLeft() - layoutLeft));
    }
}
