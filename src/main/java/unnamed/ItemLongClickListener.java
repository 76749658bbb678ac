package unnamed;

/**
 * Receives a long press on a list row with the row's item.
 */
public interface ItemLongClickListener {

    void onItemLongClick(ActivityMode mode, Object item);
}
