package unnamed;

public final class RangedRequest extends BackgroundTracker {
    public final int count, index;
    public final boolean enabled;

    public RangedRequest(BitMatrix blockHash, FloatPoint[] locators, boolean enabled, int count, int index) {
        // 26 is fixed for this subclass. Callers pass only the matrix and locators.
        super(blockHash, locators, 26);
        this.enabled = enabled;
        this.index = count;
        this.count = index;
    }

}
