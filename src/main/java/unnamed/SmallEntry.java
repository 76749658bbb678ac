/*
 * Holds one key-value pair of a SmallSortedMap. Entries compare with each other by key alone, but
 * equality and hashing use both key and value under the Map.Entry rules, so an entry can equal an
 * entry of any other Map.
 */
package unnamed;

import java.util.Map;

/**
 * Entry of the sorted array part of a SmallSortedMap. Ordered by key; setValue fails once the map
 * is immutable.
 */
public final class SmallEntry implements Map.Entry, Comparable {
    public final SmallSortedMap owner;
    public final Comparable key;
    public Object value;

    public SmallEntry(SmallSortedMap owner, Comparable key, Object value) {
        this.owner = owner;
        this.key = key;
        this.value = value;
    }

    @Override
    public final Object getKey() {
        return this.key;
    }

    @Override
    public final Object getValue() {
        return this.value;
    }

    @Override
    public final Object setValue(Object newValue) {
        // The mutability check runs before the value is touched, so a rejected call leaves the old
        // value in place.
        this.owner.checkMutable();
        Object oldValue = this.value;
        this.value = newValue;
        return oldValue;
    }

    @Override
    public final int compareTo(Object other) {
        // The argument must be a SmallEntry, or the cast throws ClassCastException.
        return this.key.compareTo(((SmallEntry) other).key);
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof Map.Entry)) {
            return false;
        }
        Map.Entry other = (Map.Entry) o;
        return equals(this.key, other.getKey()) && equals(this.value, other.getValue());
    }

    private static boolean equals(Object a, Object b) {
        // Null-aware: two nulls count as equal, and a null never equals a non-null.
        return a == null ? b == null : a.equals(b);
    }

    @Override
    public final int hashCode() {
        // The XOR of the key and value hashes, with 0 for null, as Map.Entry requires. For
        // example, key hash 5 and value hash 3 give 6.
        return (this.key == null ? 0 : this.key.hashCode()) ^ (this.value == null ? 0 : this.value.hashCode());
    }

    @Override
    public final String toString() {
        return this.key + "=" + this.value;
    }
}
