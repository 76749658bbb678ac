package unnamed;

/**
 * Reads the weight and the italic flag of a font entry, for picking the entry closest to a style.
 */
public interface ScrollCallback {
    int getItemWidth(Object item);

    boolean isItemPrimary(Object item);
}
