/*
 * A row view in a swipe menu that stores its list position, the SwipeMenuCreator it belongs to and
 * a click listener. A click acts only when a listener is set and the creator's state is 1. It then
 * reaches the list view through the listener, which must be a SwipeItemClickHandler, and calls
 * closeMenu on that list's G when that is non-null. The constructor takes its context from the
 * SearchEntry's first value.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.baoyz.swipemenulistview.SwipeMenuListView;

import java.util.Iterator;
import java.util.List;

/**
 * A view serves menu item.
 */
public final class SwipeMenuItemView extends LinearLayout implements View.OnClickListener {

    public int position;
    public SwipeMenuCreator layout;
    public SwipeListener onSwipeItemClickListener;


    public SwipeMenuItemView(SearchEntry builder) {
        super((Context) builder.first);
        Iterator iterator = ((List) builder.second).iterator();
        if (iterator.hasNext()) {
            WindowUtils.checkCast(iterator.next());
            throw null;
        }
    }

    public void setLayout(SwipeMenuCreator background) {
        this.layout = background;
    }

    public SwipeListener getOnSwipeItemClickListener() {
        return onSwipeItemClickListener;
    }

    public void setOnSwipeItemClickListener(SwipeListener onSwipeItemClickListener) {
        this.onSwipeItemClickListener = onSwipeItemClickListener;
    }

    @Override
    public final void onClick(View v) {
        SwipeListener listener = onSwipeItemClickListener;
        // With no listener or a state other than 1 the click is ignored.
        if (listener != null && layout.state == 1) {
            v.getId();
            // A listener of any other SwipeListener type fails here with ClassCastException.
            SwipeItemClickHandler handler = (SwipeItemClickHandler) listener;
            int touchState = SwipeMenuListView.K;
            SwipeMenuListView listView = handler.listView;
            SwipeMenuCreator touchView = listView.G;
            if (touchView != null) {
                touchView.closeMenu();
            }
        }
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

}
