package unnamed;

import java.util.Arrays;

/**
 * Builder of an ImmutableSet that drops duplicates as they are added (island copy of Guava's
 * RegularSetBuilderImpl): data keeps the distinct elements in order, hashTable finds repeats.
 */
public final class RegularSetBuilderImpl extends ObjectBuffer {
    public Object[] hashTable;
    public int hashCode;

    public RegularSetBuilderImpl(int expectedCapacity) {
        super(expectedCapacity);
    }

    public RegularSetBuilderImpl(RegularSetBuilderImpl other) {
        super(other);
        hashTable = other.hashTable == null ? null : other.hashTable.clone();
        hashCode = other.hashCode;
    }

    @Override
    public ObjectBuffer add(Object element) {
        element.getClass();
        // The table is rebuilt whenever one more element would push it past its load factor.
        int tableSize = ImmutableSet.chooseTableSize(size + 1);
        if (hashTable == null || hashTable.length < tableSize) {
            hashTable = ImmutableSet.A(tableSize, size, (Object[]) data);
        }
        int hash = element.hashCode();
        int mask = hashTable.length - 1;
        for (int i = HashUtils.smear(hash); ; i++) {
            int slot = i & mask;
            Object present = hashTable[slot];
            if (present == null) {
                hashTable[slot] = element;
                hashCode += hash;
                push(element);
                return this;
            }
            if (present.equals(element)) {
                return this;
            }
        }
    }

    @Override
    public ImmutableSet build() {
        Object[] elements = (Object[]) data;
        switch (size) {
            case 0:
                return RegularImmutableSet.EMPTY;
            case 1:
                return new SingletonImmutableSet(elements[0]);
            default:
                return new RegularImmutableSet(Arrays.copyOf(elements, size), hashCode, hashTable);
        }
    }

    @Override
    public ObjectBuffer copy() {
        return new RegularSetBuilderImpl(this);
    }
}
