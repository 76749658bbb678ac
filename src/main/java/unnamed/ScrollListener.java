package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Hears a RecyclerView scroll: each scrolled step and each change of scroll state.
 */
public interface ScrollListener {
    void onScrolled(RecyclerView view, int dx, int dy);

    void onScrollStateChanged(RecyclerView recyclerView, int newState);
}
