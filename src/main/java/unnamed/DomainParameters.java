package unnamed;

/**
 * The curve a key's point lies on.
 */
public class DomainParameters {
    public final Object curve;

    public DomainParameters(Object curve) {
        this.curve = curve;
    }

    /**
     * A key needs a point; null is refused.
     */
    public static CurvePoint validatePoint(Object curve, CurvePoint point) {
        if (point == null) {
            throw new NullPointerException("Point cannot be null");
        }
        if (curve == null) {
            throw new IllegalArgumentException("Point has no curve");
        }
        return point;
    }
}
