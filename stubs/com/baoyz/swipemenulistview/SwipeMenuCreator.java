package com.baoyz.swipemenulistview;

/**
 * Stands in for com.baoyz.swipemenulistview.SwipeMenuCreator (baoyz, not served by any registry):
 * what SwipeMenuListView.setMenuCreator takes. The app's SwipeMenuCreatorImpl implements it.
 */
public interface SwipeMenuCreator {
}
