package unnamed;

import android.view.View;
import android.widget.ListView;

/**
 * Scrolls a list by itself while a drag rests near its edge; DispatchRunnable3 kind 5 is the step
 * run on each animation frame.
 */
public final class ListAutoScroller {
    public final ListView listView;
    public final View target;
    public final RampScroller scroller = new RampScroller();
    public boolean animating;
    public boolean needsReset;
    public boolean needsCancel;

    public ListAutoScroller(ListView listView) {
        this.listView = listView;
        this.target = listView;
    }

    /** True while the list can still scroll the way the scroller moves. */
    public final boolean shouldAnimate() {
        int direction = (int) Math.signum(this.scroller.deltaY);
        return direction != 0 && this.listView.canScrollList(direction);
    }
}
