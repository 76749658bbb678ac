/*
 * Immutable set kept as two arrays: elements, in order, which size, iteration and copyIntoArray
 * read, and table, a linear-probe hash table that only contains consults. hashCode is stored, not
 * recomputed; RegularSetBuilderImpl passes the sum of the hash codes of the elements it added.
 * EMPTY has no table, so contains is false for every target.
 */
package unnamed;

import com.google.common.collect.Iterators;
import com.google.common.collect.UnmodifiableIterator;

/**
 * Immutable set of two or more elements (island copy of Guava's RegularImmutableSet): elements in
 * insertion order, and an open-addressed table of power-of-two size for contains. EMPTY is the
 * shared empty set.
 */
public final class RegularImmutableSet extends ImmutableSet {
    public static final RegularImmutableSet EMPTY = new RegularImmutableSet(new Object[0], 0, null);

    public final transient Object[] elements;
    public final transient int hashCode;
    public final transient Object[] table;

    public RegularImmutableSet(Object[] elements, int hashCode, Object[] table) {
        this.elements = elements;
        this.hashCode = hashCode;
        this.table = table;
    }

    @Override
    public boolean contains(Object target) {
        Object[] table = this.table;
        if (target == null || table == null) {
            return false;
        }
        // The table length must be a power of two so the mask wraps each probe into range, and the
        // table must hold at least one null slot, or a target that is absent probes forever. If i
        // runs past Integer.MAX_VALUE it turns negative, but i & mask still gives a valid index.
        int mask = table.length - 1;
        for (int i = HashUtils.smear(target.hashCode()); ; i++) {
            Object candidate = table[i & mask];
            if (candidate == null) {
                return false;
            }
            if (candidate.equals(target)) {
                return true;
            }
        }
    }

    @Override
    public int size() {
        return elements.length;
    }

    @Override
    public UnmodifiableIterator unmodifiableIterator() {
        return Iterators.forArray(elements);
    }

    @Override
    public int copyIntoArray(Object[] dst, int offset) {
        // dst needs room for size elements from offset. With 3 elements and offset 2, slots 2 to 4
        // are filled and 5 is returned as the next free index.
        System.arraycopy(elements, 0, dst, offset, elements.length);
        return offset + elements.length;
    }

    @Override
    public int hashCode() {
        return hashCode;
    }
}
