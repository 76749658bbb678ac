package unnamed;

/**
 * A piece of a buffer: bytes data[pos] to data[limit - 1] are readable. The segments of a buffer
 * form a circular list through next and prev.
 */
public final class Segment {
    public static final int SIZE = 8192;

    public final byte[] data;
    public int pos;
    public int limit;
    public Segment next;
    public Segment prev;

    public Segment() {
        this.data = new byte[SIZE];
    }

    /**
     * Removes this segment from its list and returns the one after it, or null if the list is now
     * empty.
     */
    public Segment pop() {
        Segment result = next != this ? next : null;
        prev.next = next;
        next.prev = prev;
        next = null;
        prev = null;
        return result;
    }
}
