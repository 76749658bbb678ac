package unnamed;

import org.bouncycastle.math.ec.ECPoint;

import java.math.BigInteger;

/**
 * Domain parameters of a curve: the curve, its base point G and the order n of G.
 */
public final class DomainParams {
    public final Curve curve;
    public final ECPoint g;
    public final BigInteger order;

    public DomainParams(Curve curve, ECPoint g, BigInteger order) {
        if (curve == null) {
            throw new NullPointerException("curve");
        }
        if (order == null) {
            throw new NullPointerException("n");
        }
        this.curve = curve;
        this.g = g.normalize();
        this.order = order;
    }
}
