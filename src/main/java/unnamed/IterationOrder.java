package unnamed;

/**
 * Iterator over a LinkedEntryMap from start to end: mode 0 follows next links (ascending), any
 * other mode previous links (descending).
 */
public final class IterationOrder extends NodeIterator {
    public final int mode;

    public IterationOrder(LinkedNode start, LinkedNode end, int mode) {
        super(start, end);
        this.mode = mode;
    }
}
