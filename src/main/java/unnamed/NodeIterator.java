/*
 * Iterator over a doubly linked chain of LinkedNode values, running from a start node to an end
 * node, both included. next holds the node to return next and current holds the end bound. As a
 * NodeListener it adjusts both when a node is removed mid-walk. For A-B-C with start A, end C and
 * mode 0, next() returns A, then B, then C. At that point next equals the end, so next becomes
 * null and hasNext() is false.
 */
package unnamed;

import java.util.Iterator;

/**
 * Subclasses must be IterationOrder, because of the casts. Mode 0 walks next links, and any other
 * mode walks previous links.
 */
public abstract class NodeIterator implements Iterator, NodeListener {
    /**
     * Keeps the iterator valid when a node it refers to is unlinked. Both references are cleared
     * when the node is both the pending node and the end.
     */
    @Override
    public final void removeNode(LinkedNode node) {
        LinkedNode following;
        if (this.current == node && node == this.next) {
            this.current = null;
            this.next = null;
        }
        if (this.current == node) {
            // Pulls the end bound one step back toward the start, against the walk direction.
            this.current = ((IterationOrder) this).mode == 0 ? this.current.previous : this.current.next;
        }
        // Skips the removed pending node, unless it was the end bound or there is no bound, in
        // which case the walk stops.
        if (this.next == node) {
            IterationOrder iterationOrder = (IterationOrder) this;
            LinkedNode pending = this.next;
            LinkedNode end = this.current;
            if (pending == end || end == null) {
                following = null;
            } else {
                following = iterationOrder.mode == 0 ? pending.next : pending.previous;
            }
            this.next = following;
        }
    }

    public LinkedNode current;
    public LinkedNode next;

    public NodeIterator(LinkedNode start, LinkedNode end) {
        this.current = end;
        this.next = start;
    }

    public final LinkedNode computeNext() {
        IterationOrder iterationOrder = (IterationOrder) this;
        LinkedNode node = this.next;
        // Returns null once the node just handed out is the end bound, or when there is no end
        // bound.
        return (node == this.current || this.current == null) ? null : iterationOrder.mode == 0 ? node.next : node.previous;
    }

    @Override
    public final boolean hasNext() {
        return this.next != null;
    }

    @Override
    public final Object next() {
        LinkedNode node = this.next;
        this.next = computeNext();
        return node;
    }
}
