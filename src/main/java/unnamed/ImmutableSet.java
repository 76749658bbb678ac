/*
 * Base for immutable sets. construct picks an empty, single-element or builder-made set by element
 * count. chooseTableSize and A size and fill power-of-two hash tables that use linear probing.
 * asList caches its list view, and equals can reject early on hash codes.
 */
package unnamed;

import com.google.common.base.Preconditions;

import java.util.Set;

public abstract class ImmutableSet extends ImmutableCollection implements Set {
    public static final int B = 0;
    public transient ImmutableList A;

    /**
     * Reinserts the first elements entries of hashTable by smeared hash with linear probing;
     * newTableSize must be a power of two with more slots than elements, or the probe loop never
     * ends.
     */
    public static Object[] A(int newTableSize, int elements, Object[] hashTable) {
        Object[] newHashTable = new Object[newTableSize];
        int mask = newTableSize - 1;
        for (int k = 0; k < elements; k++) {
            Object targetEle = hashTable[k];
            int hash = targetEle.hashCode();
            int i = HashUtils.smear(hash);
            while (true) {
                int slot = i & mask;
                if (newHashTable[slot] == null) {
                    newHashTable[slot] = targetEle;
                    break;
                }
                i++;
            }
        }
        return newHashTable;
    }

    /**
     * Returns a power of two kept at most 70% full: for setSize 3, highestOneBit(2) << 1 is 4, 4 *
     * 0.7 = 2.8 < 3, so 8 is returned.
     */
    public static int chooseTableSize(int setSize) {
        int max = Math.max(setSize, 2);
        if (max < 751619276) {
            int tableSize = Integer.highestOneBit(max - 1) << 1;
            while (((double) tableSize) * 0.7d < ((double) max)) {
                tableSize <<= 1;
            }
            return tableSize;
        }
        // From about 0.7 × 2^30 upward the size is capped at 2^30, and sizes of 2^30 or more throw
        // IllegalArgumentException.
        Preconditions.checkArgument(max < 1073741824, "collection too large");
        return 1073741824;
    }

    public static ImmutableSet construct(int paramNum, int arrayLength, Object... params) {
        int setSize = paramNum;
        if (setSize != 0) {
            if (setSize != 1) {
                ObjectBuffer builder = new RegularSetBuilderImpl(arrayLength);
                for (int i = 0; i < paramNum; i++) {
                    Object element = params[i];
                    // Throws NullPointerException on a null element.
                    element.getClass();
                    builder = builder.add(element);
                }
                return builder.self().build();
            }
            Object obj = params[0];
            return new SingletonImmutableSet(obj);
        }
        return RegularImmutableSet.EMPTY;
    }

    @Override
    public final ImmutableList asList() {
        ImmutableList result = this.A;
        if (result == null) {
            // Built on first use and cached in a transient field, so the cache is not serialized.
            result = createAsList();
            this.A = result;
        }
        return result;
    }

    @Override
    public boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        // Sets with different hash codes cannot be equal, so this shortcut applies when both sides
        // return true from z().
        if (object instanceof ImmutableSet && z() && ((ImmutableSet) object).z() && hashCode() != object.hashCode()) {
            return false;
        }
        if (this == object) {
            return true;
        }
        if (object instanceof Set) {
            Set set = (Set) object;
            try {
                // containsAll may throw for elements the other set rejects; that counts as not
                // equal.
                return size() == set.size() && containsAll(set);
            } catch (NullPointerException | ClassCastException e) {
                return false;
            }
        }
        return false;
    }

    public ImmutableList createAsList() {
        return new RegularImmutableAsList(this, toArray());
    }

    @Override
    public abstract int hashCode();


    public boolean z() {
        return this instanceof RegularImmutableSet;
    }
}
