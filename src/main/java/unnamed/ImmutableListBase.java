package unnamed;

import com.google.common.collect.UnmodifiableIterator;

import java.util.NoSuchElementException;

/**
 * Immutable set whose elements are reached by index (island copy of Guava's IndexedImmutableSet).
 */
public abstract class ImmutableListBase extends ImmutableSet {

    public abstract Object get(int index);

    /**
     * Whether this set is a view that keeps a larger structure alive.
     */
    public abstract boolean isModifiable();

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
    public int copyIntoArray(Object[] dst, int offset) {
        int size = size();
        for (int i = 0; i < size; i++) {
            dst[offset + i] = get(i);
        }
        return offset + size;
    }

    /**
     * The Set contract's hash: the sum of the elements' hash codes.
     */
    @Override
    public int hashCode() {
        int hash = 0;
        int size = size();
        for (int i = 0; i < size; i++) {
            hash += get(i).hashCode();
        }
        return hash;
    }
}
