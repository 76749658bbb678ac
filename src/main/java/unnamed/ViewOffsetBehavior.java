/*
 * CoordinatorLayout behavior that lets the parent lay out the child first. It then records the
 * child's new top and left in a ViewOffsetHelper and reapplies the stored offsets, so the offsets
 * survive each layout pass. A pendingOffset set before layout is applied once and then cleared.
 */
package unnamed;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public abstract class ViewOffsetBehavior extends CoordinatorLayout.Behavior {

    public ViewOffsetHelper viewOffsetHelper;

    /**
     * Top offset to apply at the next layout. 0 means none, so an offset of exactly 0 cannot be
     * requested through this field.
     */
    public int pendingOffset = 0;


    public ViewOffsetBehavior() {
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
        // Let the parent lay it out by default
        layoutChild(parent, child, layoutDirection);

        // Create the helper, if needed
        if (viewOffsetHelper == null) {
            // The helper is bound to the first child laid out and reused on every later layout.
            viewOffsetHelper = new ViewOffsetHelper(child);
        }

        viewOffsetHelper.layoutTop = viewOffsetHelper.view.getTop();
        viewOffsetHelper.layoutLeft = viewOffsetHelper.view.getLeft();
        // Offsets have to be reapplied because the layout pass just put the view back at its
        // laid-out position.
        viewOffsetHelper.applyOffsets();

        if ( pendingOffset != 0) {
            if (viewOffsetHelper.offsetTop != pendingOffset) {
                viewOffsetHelper.offsetTop = pendingOffset;
                viewOffsetHelper.applyOffsets();
            }
            // Now reset the value
            pendingOffset = 0;
        }
        return true;
    }

    public void layoutChild(CoordinatorLayout parent, View view, int layoutDirection) {
        parent.onLayoutChild(view, layoutDirection);
    }

    public ViewOffsetBehavior(int i) {
        super();
    }

}
