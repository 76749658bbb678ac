package unnamed;

/**
 * SplitIterator with its separator strategy: kind 0 a character matcher (held by a
 * ReedSolomonWorker), kind 1 a fixed string (StringSeparator), any other kind a regular
 * expression matcher (held by a ProxyHandler).
 */
public final class StrategySplitIterator extends SplitIterator {
    public final Object strategy;
    public final int kind;

    public StrategySplitIterator(SplitterSettings splitter, CharSequence sequence, Object strategy, int kind) {
        super(splitter, sequence);
        this.strategy = strategy;
        this.kind = kind;
    }
}
