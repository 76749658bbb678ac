package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Bounds and change flags of an item view recorded before or after a layout, for its animation.
 */
public class Node extends RecyclerView.ItemAnimator.ItemHolderInfo {
}
