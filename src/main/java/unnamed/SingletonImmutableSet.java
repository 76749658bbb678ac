/*
 * Immutable set holding a single element. Every query is answered from that one element, with no
 * other storage behind it.
 */
package unnamed;

import com.google.common.collect.Iterators;
import com.google.common.collect.UnmodifiableIterator;

/**
 * Immutable set of exactly one non-null element (island copy of Guava's SingletonImmutableSet).
 */
public final class SingletonImmutableSet extends ImmutableSet {
    public final transient Object element;

    public SingletonImmutableSet(Object element) {
        // Throws NullPointerException when the element is null.
        element.getClass();
        this.element = element;
    }

    @Override
    public boolean contains(Object target) {
        return element.equals(target);
    }

    @Override
    public int size() {
        return 1;
    }

    @Override
    public UnmodifiableIterator unmodifiableIterator() {
        return Iterators.singletonIterator(element);
    }

    @Override
    public int copyIntoArray(Object[] dst, int offset) {
        dst[offset] = element;
        // Returns the next free index: offset 4 writes at index 4 and returns 5.
        return offset + 1;
    }

    @Override
    public int hashCode() {
        // Matches the Set rule that the hash is the sum of the element hashes, here of one
        // element.
        return element.hashCode();
    }
}
