package unnamed;

import java.util.ArrayList;

/**
 * Holds a growable list made with the given initial capacity.
 */
public final class ListHolder {
    public final ArrayList items;

    public ListHolder(int capacity) {
        this.items = new ArrayList(capacity);
    }
}
