package unnamed;

import com.google.common.collect.Iterators;
import com.google.common.collect.UnmodifiableIterator;

/**
 * Immutable list over an array it does not copy (island copy of Guava's RegularImmutableList).
 * EMPTY is the shared empty list.
 */
public final class RegularImmutableList extends ImmutableList {
    public static final RegularImmutableList EMPTY = new RegularImmutableList(new Object[0]);

    public final transient Object[] array;

    public RegularImmutableList(Object[] array) {
        this.array = array;
    }

    @Override
    public Object get(int index) {
        return array[index];
    }

    @Override
    public int size() {
        return array.length;
    }

    @Override
    public boolean isPartialView() {
        return false;
    }

    @Override
    public int copyIntoArray(Object[] dst, int offset) {
        System.arraycopy(array, 0, dst, offset, array.length);
        return offset + array.length;
    }

    @Override
    public UnmodifiableIterator unmodifiableIterator() {
        return Iterators.forArray(array);
    }
}
