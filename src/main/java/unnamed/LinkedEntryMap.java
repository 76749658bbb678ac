package unnamed;

/**
 * Map kept as a doubly linked list of entries in insertion order (island copy of androidx
 * SafeIterableMap). Lookups walk the list; subclasses may index it.
 */
public class LinkedEntryMap {
    public LinkedNode start;
    public LinkedNode end;
    public int size;

    public LinkedNode getEntry(Object key) {
        LinkedNode node = start;
        while (node != null && !node.key.equals(key)) {
            node = node.next;
        }
        return node;
    }

    /**
     * Unlinks the entry of key and returns its value, or null when there is none.
     */
    public Object remove(Object key) {
        LinkedNode node = getEntry(key);
        if (node == null) {
            return null;
        }
        size--;
        if (node.previous != null) {
            node.previous.next = node.next;
        } else {
            start = node.next;
        }
        if (node.next != null) {
            node.next.previous = node.previous;
        } else {
            end = node.previous;
        }
        node.next = null;
        node.previous = null;
        return node.value;
    }
}
