package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The adapter of the calendar's year grid; GridHeaderDecoration only decorates lists it drives.
 */
public abstract class GridItemAdapter extends RecyclerView.Adapter {
}
