package unnamed;

/**
 * Immutable pair; both references are fixed at construction and may be null.
 */
public final class ValuePair {
    public final PairFirst first;
    public final PairSecond second;

    public ValuePair(PairFirst first, PairSecond second2) {
        this.first = first;
        this.second = second2;
    }
}
