package unnamed;

/**
 * Keeps drained segments for reuse, up to 64 KiB of segment space.
 */
public final class SegmentPool {
    static final long MAX_SIZE = 65536;
    static Segment next;
    static long byteCount;

    private SegmentPool() {
    }

    /** The segment must already be unlinked from its buffer. */
    public static void recycle(Segment segment) {
        if (segment.next != null) {
            throw new IllegalArgumentException();
        }
        synchronized (SegmentPool.class) {
            if (byteCount + segment.data.length > MAX_SIZE) {
                return;
            }
            byteCount += segment.data.length;
            segment.next = next;
            segment.pos = 0;
            segment.limit = 0;
            next = segment;
        }
    }
}
