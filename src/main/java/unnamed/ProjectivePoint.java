/*
 * Adds, doubles and negates points of a prime-field curve in Jacobian form. Every result is a new
 * ProjectivePoint that carries the same kind, so results stay tied to their curve. add brings both
 * points onto a common denominator, falls back to twice when the points coincide, and returns
 * infinity when they are opposites. twice uses a cheaper formula when a is −3.
 */
package unnamed;

import org.bouncycastle.math.ec.ECCurve;
import org.bouncycastle.math.ec.ECFieldElement;
import org.bouncycastle.math.ec.ECPoint;

import java.math.BigInteger;

/**
 * Point of a prime curve y^2 = x^3 + ax + b in Jacobian coordinates (X/Z^2, Y/Z^3): the form the
 * prime curves of this package use (coordinate system 2). kind names the curve the point belongs
 * to. Null coordinates give the point at infinity.
 */
public final class ProjectivePoint extends ECPoint.AbstractFp {
    /**
     * Copied unchanged into every point built by add, twice, negate and detach.
     */
    public final int kind;

    public ProjectivePoint(ECCurve curve, ECFieldElement x, ECFieldElement y, int kind) {
        super(curve, x, y);
        this.kind = kind;
    }

    public ProjectivePoint(ECCurve curve, ECFieldElement x, ECFieldElement y, ECFieldElement[] zs, int kind) {
        super(curve, x, y, zs);
        this.kind = kind;
    }

    @Override
    protected ECPoint detach() {
        // Keeps only the affine x and y and passes a null curve, so the copy holds no link to the
        // curve.
        return new ProjectivePoint(null, getAffineXCoord(), getAffineYCoord(), kind);
    }

    @Override
    public ECPoint add(ECPoint b) {
        if (isInfinity()) {
            return b;
        }
        if (b.isInfinity()) {
            return this;
        }
        // Shortcut for the identical object; equal points that are separate objects are caught
        // below, when H is zero.
        if (this == b) {
            return twice();
        }
        ECCurve curve = getCurve();
        ECFieldElement X1 = x, Y1 = y, Z1 = zs[0];
        ECFieldElement X2 = b.getRawXCoord(), Y2 = b.getRawYCoord(), Z2 = b.getZCoord(0);

        boolean Z1IsOne = Z1.isOne();
        // U2 = X2·Z1² and S2 = Y2·Z1³ put the second point on the first point's denominator. When
        // Z1 is one they are just X2 and Y2, which saves the multiplications.
        ECFieldElement U2 = X2, S2 = Y2;
        if (!Z1IsOne) {
            ECFieldElement Z1Squared = Z1.square();
            U2 = Z1Squared.multiply(X2);
            S2 = Z1Squared.multiply(Z1).multiply(Y2);
        }
        boolean Z2IsOne = Z2.isOne();
        ECFieldElement U1 = X1, S1 = Y1;
        if (!Z2IsOne) {
            ECFieldElement Z2Squared = Z2.square();
            U1 = Z2Squared.multiply(X1);
            S1 = Z2Squared.multiply(Z2).multiply(Y1);
        }

        ECFieldElement H = U1.subtract(U2);
        ECFieldElement R = S1.subtract(S2);
        // Check if b == this or b == -this
        if (H.isZero()) {
            if (R.isZero()) {
                return twice();
            }
            // Equal x but different y means the points are negatives of each other, so their sum
            // is the point at infinity.
            return curve.getInfinity();
        }

        ECFieldElement HSquared = H.square();
        ECFieldElement G = HSquared.multiply(H);
        ECFieldElement V = HSquared.multiply(U1);

        // Because H = U1 − U2, the cube enters with a plus sign: X3 = R² + H³ − 2V, where V =
        // U1·H².
        ECFieldElement X3 = R.square().add(G).subtract(V.add(V));
        // multiplyMinusProduct computes (V − X3)·R − G·S1 in one call.
        ECFieldElement Y3 = V.subtract(X3).multiplyMinusProduct(R, G, S1);
        // Z3 = H·Z1·Z2, leaving out each factor that is one.
        ECFieldElement Z3 = H;
        if (!Z1IsOne) {
            Z3 = Z3.multiply(Z1);
        }
        if (!Z2IsOne) {
            Z3 = Z3.multiply(Z2);
        }
        return new ProjectivePoint(curve, X3, Y3, new ECFieldElement[]{Z3}, kind);
    }

    @Override
    public ECPoint twice() {
        if (isInfinity()) {
            return this;
        }
        ECCurve curve = getCurve();
        ECFieldElement Y1 = y;
        // A point with y = 0 has a vertical tangent, so doubling it gives the point at infinity.
        if (Y1.isZero()) {
            return curve.getInfinity();
        }
        ECFieldElement X1 = x, Z1 = zs[0];
        boolean Z1IsOne = Z1.isOne();

        ECFieldElement Y1Squared = Y1.square();
        ECFieldElement T = Y1Squared.square();

        ECFieldElement a4 = curve.getA();
        ECFieldElement a4Neg = a4.negate();

        ECFieldElement M, S;
        // When a = −3, M = 3(X + Z²)(X − Z²) = 3X² − 3Z⁴, which avoids computing Z⁴ and
        // multiplying by a.
        if (a4Neg.toBigInteger().equals(BigInteger.valueOf(3))) {
            ECFieldElement Z1Squared = Z1IsOne ? Z1 : Z1.square();
            M = three(X1.add(Z1Squared).multiply(X1.subtract(Z1Squared)));
            S = four(Y1Squared.multiply(X1));
        } else {
            // General case: M = 3X² + a·Z⁴. When Z1 is one this reduces to 3X² + a.
            M = three(X1.square());
            if (Z1IsOne) {
                M = M.add(a4);
            } else if (!a4.isZero()) {
                ECFieldElement Z1Pow4 = Z1.square().square();
                // Multiplies by whichever of a and −a is shorter in bits, then adds or subtracts
                // accordingly. For example, a = p − 2 becomes a subtraction of 2·Z⁴.
                if (a4Neg.bitLength() < a4.bitLength()) {
                    M = M.subtract(Z1Pow4.multiply(a4Neg));
                } else {
                    M = M.add(Z1Pow4.multiply(a4));
                }
            }
            S = four(X1.multiply(Y1Squared));
        }

        // X3 = M² − 2S, where S = 4·X·Y².
        ECFieldElement X3 = M.square().subtract(S.add(S));
        // Y3 = M(S − X3) − 8Y⁴, with 8T formed as 4T + 4T.
        ECFieldElement Y3 = S.subtract(X3).multiply(M).subtract(four(T).add(four(T)));
        // Z3 = 2·Y1·Z1.
        ECFieldElement Z3 = Y1.add(Y1);
        if (!Z1IsOne) {
            Z3 = Z3.multiply(Z1);
        }
        return new ProjectivePoint(curve, X3, Y3, new ECFieldElement[]{Z3}, kind);
    }

    private static ECFieldElement three(ECFieldElement x) {
        return x.add(x).add(x);
    }

    private static ECFieldElement four(ECFieldElement x) {
        ECFieldElement two = x.add(x);
        return two.add(two);
    }

    @Override
    public ECPoint negate() {
        if (isInfinity()) {
            return this;
        }
        // In Jacobian form the negative of (X, Y, Z) is (X, −Y, Z), so only y changes.
        return new ProjectivePoint(curve, x, y.negate(), zs, kind);
    }
}
