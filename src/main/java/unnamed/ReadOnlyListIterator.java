/*
 * Keeps a cursor between elements, from 0 to size. next reads at the cursor and then advances,
 * while previous first steps back and then reads, so next followed by previous returns the same
 * element twice.
 */
package unnamed;

import java.util.ListIterator;
import java.util.NoSuchElementException;

/**
 * List iterator of an UnmodifiableListView from a start index; every change through it throws
 * UnsupportedOperationException.
 */
public final class ReadOnlyListIterator implements ListIterator {
    public final UnmodifiableListView list;
    public int cursor;

    public ReadOnlyListIterator(UnmodifiableListView list, int index) {
        // An index equal to size is allowed: the iterator then starts past the last element, and
        // only previous yields anything.
        if (index < 0 || index > list.size()) {
            throw new IndexOutOfBoundsException("Index: " + index);
        }
        this.list = list;
        this.cursor = index;
    }

    @Override
    public boolean hasNext() {
        return cursor < list.size();
    }

    @Override
    public Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        return list.get(cursor++);
    }

    @Override
    public boolean hasPrevious() {
        return cursor > 0;
    }

    @Override
    public Object previous() {
        if (!hasPrevious()) {
            throw new NoSuchElementException();
        }
        return list.get(--cursor);
    }

    @Override
    public int nextIndex() {
        return cursor;
    }

    @Override
    public int previousIndex() {
        // Returns -1 when the cursor is at 0.
        return cursor - 1;
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void set(Object element) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void add(Object element) {
        throw new UnsupportedOperationException();
    }
}
