package unnamed;

import com.google.common.base.Preconditions;
import com.google.common.collect.UnmodifiableIterator;

import java.util.AbstractList;
import java.util.Collection;
import java.util.List;
import java.util.ListIterator;
import java.util.NoSuchElementException;
import java.util.RandomAccess;

/**
 * Read-only list (island copy of Guava's ImmutableList). Every mutator throws
 * UnsupportedOperationException.
 */
public abstract class ImmutableList extends ImmutableCollection implements List, RandomAccess {

    /**
     * The first size elements as a list: the shared empty list, a singleton list, or an array
     * list (the array is copied only when it is longer than size).
     */
    public static ImmutableList create(int size, Object[] elements) {
        switch (size) {
            case 0:
                return RegularImmutableList.EMPTY;
            case 1:
                return new SingletonImmutableList(elements[0]);
            default:
                if (size < elements.length) {
                    Object[] copy = new Object[size];
                    System.arraycopy(elements, 0, copy, 0, size);
                    elements = copy;
                }
                return new RegularImmutableList(elements);
        }
    }

    /**
     * Whether this list keeps a larger structure alive (a view of another collection).
     */
    public abstract boolean isPartialView();

    @Override
    public UnmodifiableIterator unmodifiableIterator() {
        return new UnmodifiableIterator() {
            int index;

            @Override
            public boolean hasNext() {
                return index < size();
            }

            @Override
            public Object next() {
                if (!hasNext()) {
                    throw new NoSuchElementException();
                }
                return get(index++);
            }
        };
    }

    @Override
    public ImmutableList asList() {
        return this;
    }

    @Override
    public ImmutableList subList(int fromIndex, int toIndex) {
        Preconditions.checkPositionIndexes(fromIndex, toIndex, size());
        Object[] elements = new Object[toIndex - fromIndex];
        for (int i = 0; i < elements.length; i++) {
            elements[i] = get(fromIndex + i);
        }
        return create(elements.length, elements);
    }

    @Override
    public int indexOf(Object object) {
        return listView().indexOf(object);
    }

    @Override
    public int lastIndexOf(Object object) {
        return listView().lastIndexOf(object);
    }

    @Override
    public ListIterator listIterator() {
        return listIterator(0);
    }

    @Override
    public ListIterator listIterator(int index) {
        // AbstractList's iterator refuses set and add, since its set and add throw.
        return listView().listIterator(index);
    }

    @Override
    public Object set(int index, Object element) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void add(int index, Object element) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Object remove(int index) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean addAll(int index, Collection elements) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean equals(Object object) {
        return object == this || listView().equals(object);
    }

    @Override
    public int hashCode() {
        return listView().hashCode();
    }

    /**
     * A java.util view of this list, for the List contract's searching, iteration and equality.
     */
    public final List listView() {
        return new AbstractList() {
            @Override
            public Object get(int index) {
                return ImmutableList.this.get(index);
            }

            @Override
            public int size() {
                return ImmutableList.this.size();
            }
        };
    }
}
