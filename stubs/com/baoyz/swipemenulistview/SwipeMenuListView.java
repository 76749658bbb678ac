package com.baoyz.swipemenulistview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * Stands in for com.baoyz.swipemenulistview.SwipeMenuListView (baoyz, not served by any registry):
 * the list the app fills and picks from. Only the members the app calls; the swipe menu that the
 * creator describes is not drawn, as the app sets no listener for its items.
 */
public class SwipeMenuListView extends ListView {

    private SwipeMenuCreator menuCreator;

    public SwipeMenuListView(Context context) {
        super(context);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }
}
