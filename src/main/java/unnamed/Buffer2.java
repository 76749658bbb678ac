package unnamed;

/**
 * Bytes held in a chain of segments, read from head; size counts the bytes held.
 */
public final class Buffer2 {
    public Segment head;
    public long size;
}
