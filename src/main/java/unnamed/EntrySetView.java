/*
 * Gives a SmallSortedMap's mappings as a set whose iteration comes from EntryIterator2 and whose
 * every change goes straight to the owner map.
 */
package unnamed;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Map;

/**
 * Entry set of a SmallSortedMap: array entries first, then overflow entries; changes go to the map.
 */
public final class EntrySetView extends AbstractSet {
    public final SmallSortedMap owner;

    public EntrySetView(SmallSortedMap owner) {
        this.owner = owner;
    }

    @Override
    public final Iterator iterator() {
        return new EntryIterator2(this.owner);
    }

    @Override
    public final int size() {
        return this.owner.size();
    }

    @Override
    public final boolean contains(Object o) {
        // Both key and value must match: the owner's value for the key has to be the same object
        // or equal.
        Map.Entry entry = (Map.Entry) o;
        Object existing = this.owner.get(entry.getKey());
        Object value = entry.getValue();
        return existing == value || (existing != null && existing.equals(value));
    }

    /**
     * Returns false when the mapping is already present; otherwise putEntry stores it, replacing
     * another value under the same key, so the key must be Comparable.
     */
    @Override
    public final boolean add(Object o) {
        Map.Entry entry = (Map.Entry) o;
        if (contains(entry)) {
            return false;
        }
        this.owner.putEntry((Comparable) entry.getKey(), entry.getValue());
        return true;
    }

    @Override
    public final boolean remove(Object o) {
        // Removes only when the key maps to an equal value, not merely when the key exists.
        Map.Entry entry = (Map.Entry) o;
        if (contains(entry)) {
            this.owner.remove(entry.getKey());
            return true;
        }
        return false;
    }

    @Override
    public final void clear() {
        this.owner.clear();
    }
}
