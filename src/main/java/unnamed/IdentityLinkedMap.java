/*
 * Keeps the insertion-ordered node chain of LinkedEntryMap and adds a HashMap index from key to
 * node, so lookups find a node without walking the chain; put and remove update both.
 */
package unnamed;

import java.util.HashMap;

public final class IdentityLinkedMap extends LinkedEntryMap {

    /** Map from elements to linked list nodes. */
    public final HashMap entries;

    public IdentityLinkedMap() {
        super();
        entries = new HashMap();
    }

    @Override
    public final LinkedNode getEntry(Object key) {
        return (LinkedNode) entries.get(key);
    }

    @Override
    public final Object remove(Object key) {
        Object v = super.remove(key);
        entries.remove(key);
        return v;
    }

    public final Object put(Object key, Object v) {
        LinkedNode entry = getEntry(key);
        // An existing key is never overwritten: its current value is returned and the new value is
        // dropped.
        if (entry != null) {
            return entry.value;
        }
        HashMap map = entries;
        LinkedNode newEntry = new LinkedNode(key, v);
        size++;
        LinkedNode last = end;
        if (last == null) {
            start = newEntry;
        } else {
            last.next = newEntry;
            newEntry.previous = last;
        }
        end = newEntry;
        map.put(key, newEntry);
        return null;
    }
}
