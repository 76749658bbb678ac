package unnamed;

import org.bouncycastle.asn1.x9.X9Curve;
import org.bouncycastle.math.ec.ECPoint;

import java.io.IOException;

/**
 * A part of curve domain parameters. kind 0 is the curve (its coefficients and the seed), kind 1
 * a point of it; both are encoded by the served curve classes.
 */
public final class CurveComponent extends AbstractElement {
    public final int kind;
    public final Curve curve;
    public final byte[] seed;
    public final ECPoint point;

    public CurveComponent(Curve curve, byte[] seed, int kind) {
        this.kind = kind;
        this.curve = curve;
        this.seed = seed;
        this.point = null;
    }

    public CurveComponent(ECPoint point) {
        this.kind = 1;
        this.curve = new Curve(point.getCurve());
        this.seed = null;
        this.point = point;
    }

    /** The point in affine form. */
    public ECPoint normalize() {
        return point.normalize();
    }

    @Override
    public ByteValue getRoot() {
        switch (kind) {
            case 0:
                try {
                    return ByteValue.fromBytes(new X9Curve(curve.curve, seed).getEncoded());
                } catch (IOException e) {
                    throw new IllegalStateException("curve cannot be encoded", e);
                }
            default:
                return new ByteArrayValue(point.getEncoded(false));
        }
    }
}
