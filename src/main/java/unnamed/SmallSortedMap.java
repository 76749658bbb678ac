/*
 * Sorted map that keeps up to maxArraySize of its smallest keys in a sorted ArrayList of
 * SmallEntry, searched by binary search. Larger keys go to a TreeMap overflow map. put and remove
 * keep every array key below every overflow key: a full array pushes its last entry into the
 * overflow map, and a removal refills the array from the first overflow entry. Both stores start
 * as immutable empty collections and are replaced on first write. makeImmutable freezes the map,
 * after which every mutator throws UnsupportedOperationException.
 */
package unnamed;

import com.google.protobuf.Descriptors;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

public final class SmallSortedMap extends AbstractMap {
    public static final int DEFAULT_FLAGS;
    /**
     * The entry-set view is created lazily on first request and reused afterwards.
     */
    public volatile EntrySetView entrySetCache;
    /**
     * Holds at most maxArraySize entries in ascending key order. It is Collections.emptyList()
     * until the first array insert.
     */
    public List entries;
    public boolean isImmutable;
    public final int maxArraySize;
    public Map overflowEntries;
    /**
     * Once a TreeMap is created, this is its descending view, so it tracks the overflow map
     * without separate updates.
     */
    public Map overflowEntriesDescending;

    static {
        DEFAULT_FLAGS = 0;
    }

    public SmallSortedMap(int maxArraySize2) {
        this.maxArraySize = maxArraySize2;
        this.entries = Collections.emptyList();
        this.overflowEntries = Collections.emptyMap();
        this.overflowEntriesDescending = Collections.emptyMap();
    }

    /**
     * Keys are cast to FieldDescriptor, so freezing works only when every key is one; repeated
     * fields get their list values wrapped as unmodifiable. Both blocks are guarded by
     * isImmutable, so a second call changes nothing.
     */
    public final void makeImmutable() {
        if (!this.isImmutable) {
            for (int i = 0; i < getArraySize(); i++) {
                Map.Entry entry = getEntryAt(i);
                if (((Descriptors.FieldDescriptor) entry.getKey()).isRepeated()) {
                    entry.setValue(Collections.unmodifiableList((List) entry.getValue()));
                }
            }
            for (Map.Entry entry2 : (Iterable<Map.Entry>) getOverflowEntries()) {
                if (((Descriptors.FieldDescriptor) entry2.getKey()).isRepeated()) {
                    entry2.setValue(Collections.unmodifiableList((List) entry2.getValue()));
                }
            }
        }
        if (!this.isImmutable) {
            // An empty overflow map becomes Collections.emptyMap(), so a frozen map keeps no
            // TreeMap around.
            this.overflowEntries = this.overflowEntries.isEmpty() ? Collections.emptyMap() : Collections.unmodifiableMap(this.overflowEntries);
            this.overflowEntriesDescending = this.overflowEntriesDescending.isEmpty() ? Collections.emptyMap() : Collections.unmodifiableMap(this.overflowEntriesDescending);
            this.isImmutable = true;
        }
    }

    public final int getArraySize() {
        return this.entries.size();
    }

    public final Map.Entry getEntryAt(int i) {
        return (Map.Entry) this.entries.get(i);
    }

    public final int getTotalSize() {
        return this.entries.size() + this.overflowEntries.size();
    }
    
    public final Set getEntrySet() {
        if (this.entrySetCache == null) {
            this.entrySetCache = new EntrySetView(this);
        }
        return this.entrySetCache;
    }

    public final Object getByKey(Object obj) {
        Comparable comparable = (Comparable) obj;
        int indexOfKey = indexOfKey(comparable);
        // Keys missing from the array are looked up in the overflow map.
        return indexOfKey >= 0 ? ((SmallEntry) this.entries.get(indexOfKey)).value : this.overflowEntries.get(comparable);
    }

    // Binary search over the sorted array; returns -(insertionPoint + 1) when the key is absent.
    public final int indexOfKey(Comparable comparable) {
        int size = this.entries.size() - 1;
        if (size >= 0) {
            // The last array key is checked first, so keys inserted in ascending order cost one
            // comparison. With keys [2,5,9], key 12 returns -(2+2) = -4, which is insertion point
            // 3.
            int compareTo = comparable.compareTo(((SmallEntry) this.entries.get(size)).key);
            if (compareTo > 0) {
                return -(size + 2);
            }
            if (compareTo == 0) {
                return size;
            }
        }
        int i = 0;
        while (i <= size) {
            int i2 = (i + size) / 2;
            int compareTo2 = comparable.compareTo(((SmallEntry) this.entries.get(i2)).key);
            if (compareTo2 < 0) {
                size = i2 - 1;
            } else if (compareTo2 <= 0) {
                return i2;
            } else {
                i = i2 + 1;
            }
        }
        // For key 6 in [2,5,9]: the middle key 5 moves i to 2, then key 9 moves size to 1. The
        // loop ends and returns -3, which is insertion point 2.
        return -(i + 1);
    }

    public final void checkMutable() {
        if (this.isImmutable) {
            throw new UnsupportedOperationException();
        }
    }

    public final void clearEntries() {
        checkMutable();
        // Clearing keeps the existing ArrayList and TreeMap for reuse.
        if (!this.entries.isEmpty()) {
            this.entries.clear();
        }
        if (!this.overflowEntries.isEmpty()) {
            this.overflowEntries.clear();
        }
    }

    @Override
    public final void clear() {
        clearEntries();
    }

    @Override
    public final boolean containsKey(Object obj) {
        return hasKey(obj);
    }

    public final boolean hasKey(Object obj) {
        Comparable comparable = (Comparable) obj;
        return indexOfKey(comparable) >= 0 || this.overflowEntries.containsKey(comparable);
    }

    @Override
    public final Set entrySet() {
        return getEntrySet();
    }

    @Override
    public final boolean equals(Object obj) {
        return equalsMap(obj);
    }

    public final boolean equalsMap(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SmallSortedMap)) {
            // Other maps are compared through AbstractMap's entry-by-entry equality.
            return super.equals(obj);
        }
        SmallSortedMap other = (SmallSortedMap) obj;
        int totalSize = getTotalSize();
        if (totalSize != other.getTotalSize()) {
            return false;
        }
        int arraySize = getArraySize();
        if (arraySize != other.getArraySize()) {
            // When the split between array and overflow differs, the maps are compared through
            // their entry sets instead of position by position.
            return getEntrySet().equals(other.getEntrySet());
        }
        for (int i = 0; i < arraySize; i++) {
            if (!getEntryAt(i).equals(other.getEntryAt(i))) {
                return false;
            }
        }
        // Overflow maps are compared only when any exist; the equal total sizes make their sizes
        // match.
        if (arraySize != totalSize) {
            return this.overflowEntries.equals(other.overflowEntries);
        }
        return true;
    }

    @Override
    public final Object get(Object obj) {
        return getByKey(obj);
    }

    @Override
    public final int hashCode() {
        return computeHashCode();
    }

    public final Iterable getOverflowEntries() {
        return this.overflowEntries.isEmpty() ? EmptyEntrySet.ITERABLE : this.overflowEntries.entrySet();
    }

    public final SortedMap getOverflowEntriesMutable() {
        checkMutable();
        // The TreeMap is created on the first overflow write, together with its descending view.
        if (this.overflowEntries.isEmpty() && !(this.overflowEntries instanceof TreeMap)) {
            TreeMap map = new TreeMap<>();
            this.overflowEntries = map;
            this.overflowEntriesDescending = map.descendingMap();
        }
        return (SortedMap) this.overflowEntries;
    }

    public final int computeHashCode() {
        int arraySize = getArraySize();
        int hash = 0;
        for (int i = 0; i < arraySize; i++) {
            // Entry hashes are summed, and the overflow map's hash is added only when it has
            // entries.
            hash += ((SmallEntry) this.entries.get(i)).hashCode();
        }
        return this.overflowEntries.size() > 0 ? hash + this.overflowEntries.hashCode() : hash;
    }

    public final Object putEntry(Comparable comparable, Object value) {
        checkMutable();
        int index = indexOfKey(comparable);
        if (index >= 0) {
            // An existing key is overwritten in place, and the old value is returned.
            return ((SmallEntry) this.entries.get(index)).setValue(value);
        }
        checkMutable();
        int maxSize = this.maxArraySize;
        // The first array insert replaces the empty immutable list with an ArrayList sized to
        // maxArraySize.
        if (this.entries.isEmpty() && !(this.entries instanceof ArrayList)) {
            this.entries = new ArrayList<>(maxSize);
        }
        int insertionPoint = -(index + 1);
        // With maxArraySize 2 and keys [3,7], putting 9 gives insertion point 2, so 9 goes
        // straight to overflow.
        if (insertionPoint >= maxSize) {
            return getOverflowEntriesMutable().put(comparable, value);
        }
        // Putting 5 into [3,7] gives insertion point 1. The 7 moves to overflow and the array
        // becomes [3,5].
        if (this.entries.size() == maxSize) {
            // The array is full: move its last entry to the overflow map.
            SmallEntry last = (SmallEntry) this.entries.remove(maxSize - 1);
            getOverflowEntriesMutable().put(last.key, last.value);
        }
        this.entries.add(insertionPoint, new SmallEntry(this, comparable, value));
        return null;
    }

    public final Object removeByKey(Object obj) {
        checkMutable();
        Comparable comparable = (Comparable) obj;
        int index = indexOfKey(comparable);
        if (index >= 0) {
            return removeArrayEntryAt(index);
        }
        // Empty overflow returns null without touching the map, which may still be the immutable
        // empty map.
        if (this.overflowEntries.isEmpty()) {
            return null;
        }
        return this.overflowEntries.remove(comparable);
    }

    public final Object removeArrayEntryAt(int index) {
        checkMutable();
        Object removed = ((SmallEntry) this.entries.remove(index)).value;
        if (!this.overflowEntries.isEmpty()) {
            // Refill the array with the first overflow entry.
            Iterator iterator = getOverflowEntriesMutable().entrySet().iterator();
            Map.Entry entry = (Map.Entry) iterator.next();
            // The smallest overflow key is larger than every remaining array key, so appending it
            // keeps the array sorted. For example, [3,5] with overflow {7,9} minus 3 gives [5,7]
            // and {9}.
            this.entries.add(new SmallEntry(this, (Comparable) entry.getKey(), entry.getValue()));
            iterator.remove();
        }
        return removed;
    }

    @Override
    public final Object put(Object key, Object value) {
        // Keys are cast to Comparable, so a key of another type throws ClassCastException.
        return putEntry((Comparable) key, value);
    }

    @Override
    public final Object remove(Object obj) {
        return removeByKey(obj);
    }

    @Override
    public final int size() {
        return getTotalSize();
    }
}
