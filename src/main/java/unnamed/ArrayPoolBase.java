package unnamed;

/**
 * A pool of reusable entries.
 */
public abstract class ArrayPoolBase {
    /** Releases every pooled entry and empties the pool. */
    public abstract void clear();
}
