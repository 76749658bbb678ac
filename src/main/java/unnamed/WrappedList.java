/*
 * List view over one key's values in a MapBase that delegates each call to the wrapped list. Most
 * operations first call refreshIfEmpty, and the changes that alter size keep owner.totalSize in
 * step. Adding to an empty list calls addToMap, and remove calls removeIfEmpty afterwards.
 */
package unnamed;

import java.util.Collection;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

public class WrappedList extends WrappedCollection implements List {

    public final MapBase owner;

    public WrappedList(MapBase map4base, Object obj, List list, WrappedCollection ancestor) {
        super(map4base, obj, list, ancestor);
        owner = map4base;
    }

    @Override
    public final void add(int i, Object obj) {
        refreshIfEmpty();
        // Emptiness is captured before the insert, so addToMap runs only when the list goes from
        // empty to non-empty.
        boolean flag = delegate.isEmpty();
        ((List)delegate).add(i, obj);
        owner.totalSize = 1 + owner.totalSize;
        if (flag) {
            addToMap();
        }
    }

    @Override
    public final boolean addAll(int i, Collection collection) {
        if (collection.isEmpty()) {
            return false;
        }
        int i1 = size();
        boolean flag = ((List)delegate).addAll(i, collection);
        if (flag) {
            // The size gain is added to totalSize, e.g. 2 elements before and 5 after adds 3, and
            // addToMap runs when the list started empty.
            int j = -i1 + delegate.size();
            owner.totalSize = j + owner.totalSize;
            if (i1 == 0) {
                addToMap();
            }
        }
        return flag;
    }

    @Override
    public final Object get(int i) {
        refreshIfEmpty();
        return ((List)delegate).get(i);
    }

    @Override
    public final int indexOf(Object obj) {
        refreshIfEmpty();
        return ((List)delegate).indexOf(obj);
    }

    @Override
    public final int lastIndexOf(Object obj) {
        refreshIfEmpty();
        return ((List)delegate).lastIndexOf(obj);
    }

    @Override
    public final ListIterator listIterator() {
        refreshIfEmpty();
        return new WrappedListIterator(this);
    }

    @Override
    public final Object remove(int i) {
        refreshIfEmpty();
        Object obj = ((List)delegate).remove(i);
        owner.totalSize = -1 + owner.totalSize;
        removeIfEmpty();
        return obj;
    }

    @Override
    public final Object set(int i, Object obj) {
        // set replaces an element in place, so totalSize is left unchanged.
        refreshIfEmpty();
        return ((List)delegate).set(i, obj);
    }

    @Override
    public final List subList(int i, int j) {
        refreshIfEmpty();
        List list = ((List)delegate).subList(i, j);
        WrappedCollection subMap4base;
        // A sublist points at this list's ancestor, or at this list when it has none, so nested
        // sublists share the top wrapper. A RandomAccess sublist gets the RandomAccess wrapper.
        if (ancestor == null) {
            subMap4base = this;
        } else {
            subMap4base = ancestor;
        }
        MapBase map = owner;
        boolean flag = list instanceof RandomAccess;
        return flag ? new RandomAccessWrappedList(map, key, list, subMap4base)
                : new WrappedList(map, key, list, subMap4base);
    }

    @Override
    public final ListIterator listIterator(int i) {
        refreshIfEmpty();
        return new WrappedListIterator(this, i);
    }
}
