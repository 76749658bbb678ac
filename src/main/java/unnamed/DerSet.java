package unnamed;

/**
 * A constructed value rebuilt around the single value an explicit tag carried.
 */
public final class DerSet extends DerSequence {
    public DerSet(DerValue element) {
        super(new DerValue[]{element});
    }
}
