package unnamed;

/**
 * Current and maximum size in bytes of the event cache.
 */
public final class CacheSize {
    public final long currentSize;
    public final long maxSize;

    public CacheSize(long currentSize, long maxSize) {
        this.currentSize = currentSize;
        this.maxSize = maxSize;
    }
}
