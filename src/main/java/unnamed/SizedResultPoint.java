package unnamed;

/**
 * A point that also keeps track of the estimated module size at its position.
 */
public final class SizedResultPoint extends FloatPoint {
    /**
     * The module size is stored as given, alongside the point's coordinates.
     */
    public final float estimatedModuleSize;

    public SizedResultPoint(float x, float y, float estimatedModuleSize) {
        super(x, y);
        this.estimatedModuleSize = estimatedModuleSize;
    }

}
