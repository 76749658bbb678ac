package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Hears a RecyclerView scroll: each scrolled step and each change of scroll state. Both calls do
 * nothing unless the listener overrides them.
 */
public interface ScrollListener {
    default void onScrolled(RecyclerView view, int dx, int dy) {
    }

    default void onScrollStateChanged(RecyclerView recyclerView, int newState) {
    }
}
