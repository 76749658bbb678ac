package unnamed;

import org.bouncycastle.math.ec.ECCurve;
import org.bouncycastle.math.ec.ECFieldElement;
import org.bouncycastle.math.ec.ECPoint;

/**
 * ECPointBase — curve point for curves of the form y^2 = x^3 + ax + b,
 * sharing the validity check and subtraction between coordinate systems.
 */
public abstract class ECPointBase extends ECPoint.AbstractFp {

    @Override
    protected final boolean getCompressionYTilde() {
        return getAffineYCoord().testBitZero();
    }

    /**
     * Verifies that this point satisfies y^2 = x^3 + ax + b, scaling the
     * curve coefficients (and y^2 for coordinate system 1) by z when the
     * point is not in affine form.
     */
    @Override
    protected final boolean satisfiesCurveEquation() {
        ECCurve curve = this.curve;
        ECFieldElement a = curve.getA();
        ECFieldElement b = curve.getB();
        ECFieldElement lhsSq = this.y.square();
        int coordSystem = getCurveCoordinateSystem();
        // System 0 is affine and is checked against y^2 = x^3 + ax + b as is.
        if (coordSystem != 0) {
            ECFieldElement[] zs = this.zs;
            switch (coordSystem) {
                case 1:
                    ECFieldElement z = zs[0];
                    // With z equal to one every scaled term reduces to the affine equation, so
                    // scaling is skipped.
                    if (!z.isOne()) {
                        ECFieldElement zSq = z.square();
                        ECFieldElement zCube = z.multiply(zSq);
                        // Checks y^2 z = x^3 + a z^2 x + b z^3.
                        lhsSq = lhsSq.multiply(z);
                        a = a.multiply(zSq);
                        b = b.multiply(zCube);
                    }
                    break;
                case 2:
                case 3:
                case 4:
                    ECFieldElement z2 = zs[0];
                    if (!z2.isOne()) {
                        ECFieldElement zSq2 = z2.square();
                        ECFieldElement zQuad = zSq2.square();
                        ECFieldElement zSix = zSq2.multiply(zQuad);
                        // Checks y^2 = x^3 + a z^4 x + b z^6.
                        a = a.multiply(zQuad);
                        b = b.multiply(zSix);
                    }
                    break;
                default:
                    throw new IllegalStateException("unsupported coordinate system");
            }
        }
        ECFieldElement pointX = this.x;
        // Computed as (x^2 + a) x + b, which equals x^3 + ax + b.
        return lhsSq.equals(pointX.square().add(a).multiply(pointX).add(b));
    }

    /**
     * Subtracts {@code other} from this point: {@code this + (-other)}.
     *
     * @param other  the point to subtract
     * @return the resulting curve point
     */
    @Override
    public final ECPoint subtract(ECPoint other) {
        // The point at infinity returns this unchanged, without negating.
        if (other.isInfinity()) return this;
        return add(other.negate());
    }

    /**
     * @param curve   the curve
     * @param x       the x-coordinate
     * @param y       the y-coordinate
     */
    public ECPointBase(ECCurve curve, ECFieldElement x, ECFieldElement y) {
        super(curve, x, y);
    }

    public ECPointBase(ECCurve curve, ECFieldElement x, ECFieldElement y, ECFieldElement[] zs) {
        super(curve, x, y, zs);
    }
}
