package unnamed;

import android.view.View;

import androidx.core.view.NestedScrollingParent;

/**
 * Callbacks of a parent view taking part in nested scrolling.
 */
public interface NestedScrollCallbacks extends NestedScrollingParent {
    /**
     * the start of a nested scroll. The implementation should indicate whether it handles the scroll
     *
     * @param parentView    the first view of the scroll
     * @param childView     the second view of the scroll
     * @param nestedAxes    the scrolling axes indicator
     * @param type          the input type to this operation
     * @return true if the scroll event is accepted
     */
    boolean onStartNestedScroll(View parentView, View childView, int nestedAxes, int type);

    /**
     * follows an accepted {@link #onStartNestedScroll(View, View, int, int)}
     *
     * @param childView     the first view of the scroll
     * @param target        the second view of the scroll
     * @param nestedAxes    the axes to scroll along
     * @param type          the type of input which cause this event.
     */
    void onNestedScrollAccepted(View childView, View target, int nestedAxes, int type);

    /**
     * Ends the nested scroll accepted for this input type.
     */
    void onStopNestedScroll(View target, int type);

    /**
     * The target has already consumed dxConsumed and dyConsumed; dxUnconsumed and dyUnconsumed are
     * left for this parent to use.
     */
    void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type);

    /**
     * Called before the target scrolls; the parent writes the part of dx and dy it takes into
     * consumed[0] and consumed[1].
     */
    void onNestedPreScroll(View target, int dx, int dy, int[] consumed, int type);
}
