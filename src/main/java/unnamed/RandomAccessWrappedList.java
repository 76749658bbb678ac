package unnamed;

import java.util.List;
import java.util.RandomAccess;

/**
 * WrappedList over a RandomAccess list, keeping that marker.
 */
public final class RandomAccessWrappedList extends WrappedList implements RandomAccess {
    public RandomAccessWrappedList(MapBase owner, Object key, List delegate, WrappedCollection ancestor) {
        super(owner, key, delegate, ancestor);
    }
}
