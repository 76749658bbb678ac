package unnamed;

/**
 * Scratch state a barcode reader reuses from row to row; for kind 28 (the UPC/EAN extension
 * reader) first holds the four digit counters and second the builder of the decoded text.
 */
public final class BackgroundTracker {
    public final int kind;
    public final Object first;
    public final Object second;

    public BackgroundTracker(int kind) {
        this.kind = kind;
        this.first = new int[4];
        this.second = new StringBuilder();
    }
}
