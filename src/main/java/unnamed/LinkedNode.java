package unnamed;

/**
 * Entry of a LinkedEntryMap, linked to its neighbours in insertion order.
 */
public final class LinkedNode {
    public final Object key;
    public final Object value;
    public LinkedNode next;
    public LinkedNode previous;

    public LinkedNode(Object key, Object value) {
        this.key = key;
        this.value = value;
    }
}
