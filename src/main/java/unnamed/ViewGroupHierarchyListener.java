/*
 * Receives child add and remove events for a view group and dispatches on kind. Kind 0 treats the
 * group as a CoordinatorLayout and passes events on to that layout's own hierarchy listener. Any
 * other kind treats it as a FastScroller and calls its b() on each change.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.futuremind.recyclerviewfastscroll.FastScroller;

public final class ViewGroupHierarchyListener implements ViewGroup.OnHierarchyChangeListener {
    /**
     * Must match the group's type: 0 needs a CoordinatorLayout and anything else a FastScroller,
     * or the casts throw ClassCastException.
     */
    public final int kind;
    public final ViewGroup group;

    public ViewGroupHierarchyListener(ViewGroup group, int kind) {
        this.kind = kind;
        this.group = group;
    }

    @Override
    public final void onChildViewAdded(View parent, View child) {
        final int kind = this.kind;
        final ViewGroup group = this.group;
        switch (kind) {
            case 0: {
                final CoordinatorLayout coordinatorLayout = (CoordinatorLayout) group;
                final ViewGroup.OnHierarchyChangeListener listener = coordinatorLayout.mOnHierarchyChangeListener;
                // The layout's own listener is optional; with none set, the event stops here.
                if (listener != null) {
                    listener.onChildViewAdded(parent, child);
                    return;
                }
                return;
            }
            default: {
                final FastScroller fastScroller = (FastScroller) group;
                final int n = FastScroller.N;
                fastScroller.b();
            }
        }
    }

    @Override
    public final void onChildViewRemoved(View parent, View child) {
        final int kind = this.kind;
        final ViewGroup group = this.group;
        switch (kind) {
            case 0: {
                final CoordinatorLayout coordinatorLayout = (CoordinatorLayout) group;
                // On removal the layout runs onChildViewsChanged(2) before forwarding, unlike the
                // add path.
                coordinatorLayout.onChildViewsChanged(2);
                final ViewGroup.OnHierarchyChangeListener listener = coordinatorLayout.mOnHierarchyChangeListener;
                if (listener != null) {
                    listener.onChildViewRemoved(parent, child);
                    return;
                }
                return;
            }
            default: {
                final FastScroller fastScroller = (FastScroller) group;
                final int n = FastScroller.N;
                fastScroller.b();
            }
        }
    }
}
