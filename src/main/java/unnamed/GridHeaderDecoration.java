/*
 * Item decoration tied to the ModeSwitcher passed to its constructor. decorate acts only when the
 * RecyclerView has both a GridItemAdapter and a GridLayoutManager; a missing adapter or layout
 * manager fails the instanceof tests, so the call returns without effect.
 */
package unnamed;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class GridHeaderDecoration extends ItemDecorationBase {

    public GridHeaderDecoration(ModeSwitcher switcher) {
        owner = switcher;
        UtcCalendars.create(null);
        UtcCalendars.create(null);
    }

    @Override
    public final void decorate(RecyclerView recyclerView) {
        if (recyclerView.getAdapter() instanceof GridItemAdapter && (recyclerView.getLayoutManager() instanceof GridLayoutManager)) {
            GridItemAdapter adapter = (GridItemAdapter) recyclerView.getAdapter();
            GridLayoutManager gridLayoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
            int i = ModeSwitcher.SPAN_COUNT;
            owner.getClass();
            throw null;
        }
    }

    public final ModeSwitcher owner;
}
