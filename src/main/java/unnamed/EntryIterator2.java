/*
 * Iterates the entries of a SmallSortedMap. It first walks the owner's entries list by index, then
 * the overflowEntries map through an iterator created lazily. remove deletes the entry last
 * returned by next, from whichever of the two stores it came.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;

public final class EntryIterator2 implements Iterator {
    public final SmallSortedMap owner;
    public int index;
    public boolean hasCurrent;
    public Iterator mapIterator;

    public EntryIterator2(SmallSortedMap smallSortedMap) {
        this.owner = smallSortedMap;
        // Starts at -1 so that the first next() pre-increments to index 0.
        this.index = -1;
    }

    public final Iterator getMapIterator() {
        if (this.mapIterator == null) {
            this.mapIterator = this.owner.overflowEntries.entrySet().iterator();
        }
        return this.mapIterator;
    }

    @Override
    public final boolean hasNext() {
        // The isEmpty check means no map iterator is created while the overflow map is empty.
        return (this.index + 1 < this.owner.entries.size()) || ((!this.owner.overflowEntries.isEmpty()) && this.getMapIterator().hasNext());
    }

    @Override
    public final void remove() {
        if (!this.hasCurrent) {
            throw new IllegalStateException("remove() was called before next()");
        }
        this.hasCurrent = false;
        this.owner.checkMutable();
        if (this.index < this.owner.entries.size()) {
            // The post-decrement steps the index back after the removal. Example: removing at
            // index 2 leaves index 1, so the next call to next() returns the entry that shifted
            // into slot 2.
            this.owner.removeArrayEntryAt(this.index--);
        } else {
            this.getMapIterator().remove();
        }
    }

    @Override
    public final Object next() {
        this.hasCurrent = true;
        // Once index passes the list size, every later call to next() reads from the map iterator,
        // and index keeps growing.
        if (++this.index < this.owner.entries.size()) {
            return (Map.Entry) this.owner.entries.get(this.index);
        }
        return (Map.Entry) this.getMapIterator().next();
    }
}
