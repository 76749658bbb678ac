/*
 * Turns hover events into enter and leave reports. onHoverEvent finds the adapter item under the
 * pointer and compares it with hoveredItem. It then reports the item left through
 * onMenuModeChanged and the item entered through onMenuItemSelected, passing the menu field along
 * each time.
 */
package unnamed;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.ListAdapter;

/**
 * Drop-down list of menu items that tells its hover listener when the pointer enters or leaves an
 * item.
 */
public final class HoverMenuListView extends StateView {
    public ViewCallback hoverListener;
    public MenuModel menu;
    public MenuItem2 hoveredItem;

    public HoverMenuListView(Context context, boolean hijackFocus) {
        super(context, hijackFocus);
    }

    public final void setHoverListener(ViewCallback listener) {
        this.hoverListener = listener;
    }

    @Override
    public boolean onHoverEvent(MotionEvent event) {
        if (this.hoverListener != null) {
            MenuItem2 item = null;
            // On hover exit the item stays null, so leaving the list reports leaving the last
            // item.
            if (event.getAction() != MotionEvent.ACTION_HOVER_EXIT) {
                int position = pointToPosition((int) event.getX(), (int) event.getY());
                ListAdapter adapter = getAdapter();
                // A point off every row, or a row whose item is not a MenuItem2, counts as no
                // item.
                if (position != INVALID_POSITION && adapter != null && adapter.getItem(position) instanceof MenuItem2) {
                    item = (MenuItem2) adapter.getItem(position);
                }
            }
            MenuItem2 old = this.hoveredItem;
            // Moving within one item reports nothing. When the item changes, the leave report
            // comes before the enter report.
            if (old != item) {
                if (old != null) {
                    this.hoverListener.onMenuModeChanged(this.menu, old);
                }
                this.hoveredItem = item;
                if (item != null) {
                    this.hoverListener.onMenuItemSelected(this.menu, item);
                }
            }
        }
        // The event reaches the superclass whether or not a listener is set.
        return super.onHoverEvent(event);
    }
}
