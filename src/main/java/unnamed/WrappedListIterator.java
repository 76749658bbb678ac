/*
 * Every cursor move, read and set passes straight to the backing list's own ListIterator; only
 * remove and add also update the owning WrappedList's owner, so a set that replaces an element
 * leaves totalSize alone.
 */
package unnamed;

import java.util.List;
import java.util.ListIterator;

/**
 * List iterator of a WrappedList: removals and insertions keep the multimap's totalSize current,
 * and the key enters or leaves the map as the list fills or empties.
 */
public final class WrappedListIterator implements ListIterator {
    public final WrappedList list;
    public final ListIterator delegate;

    public WrappedListIterator(WrappedList list) {
        this.list = list;
        this.delegate = ((List) list.delegate).listIterator();
    }

    public WrappedListIterator(WrappedList list, int index) {
        this.list = list;
        this.delegate = ((List) list.delegate).listIterator(index);
    }

    @Override
    public boolean hasNext() {
        return delegate.hasNext();
    }

    @Override
    public Object next() {
        return delegate.next();
    }

    @Override
    public boolean hasPrevious() {
        return delegate.hasPrevious();
    }

    @Override
    public Object previous() {
        return delegate.previous();
    }

    @Override
    public int nextIndex() {
        return delegate.nextIndex();
    }

    @Override
    public int previousIndex() {
        return delegate.previousIndex();
    }

    @Override
    public void remove() {
        delegate.remove();
        // This runs only after the delegate's remove returns, so a remove the delegate rejects (no
        // next or previous before it) leaves the count and the map untouched.
        list.owner.totalSize--;
        list.removeIfEmpty();
    }

    @Override
    public void set(Object value) {
        delegate.set(value);
    }

    @Override
    public void add(Object value) {
        // Emptiness is read before the insert, because the list is never empty afterwards; only
        // the first element added to an empty list puts the key back in the map.
        boolean wasEmpty = list.isEmpty();
        delegate.add(value);
        list.owner.totalSize++;
        if (wasEmpty) {
            list.addToMap();
        }
    }
}
