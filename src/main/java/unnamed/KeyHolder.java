/*
 * Stores a curve point validated against the given parameters' curve, passing false to the
 * superclass.
 */
package unnamed;

/**
 * Key holder with parameters.
 */
public final class KeyHolder extends KeyParameters {
    public final CurvePoint wrapped;

    public KeyHolder(CurvePoint point, DomainParameters spec) {
        super(false, spec);
        this.wrapped = DomainParameters.validatePoint(spec.curve, point);
    }
}
