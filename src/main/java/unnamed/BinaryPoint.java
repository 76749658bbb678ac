/*
 * Adds, doubles and negates points of a binary curve with lambda-projective formulas, keeping X, L
 * and Z in the library point's x slot, y slot and zs[0]. The x = 0 point is handled apart
 * throughout: its y slot holds Y itself, it is its own inverse, and it is built as (0, sqrt(b))
 * whenever a formula lands on x = 0. twicePlus fuses doubling and addition when the second point
 * is affine and falls back to twice().add otherwise.
 */
package unnamed;

import org.bouncycastle.math.ec.ECCurve;
import org.bouncycastle.math.ec.ECFieldElement;
import org.bouncycastle.math.ec.ECPoint;

/**
 * Point of a binary curve in lambda-projective coordinates (x, L = y/x + x, z): the form the
 * binary curves of this package use (coordinate system 6). kind names the curve the point belongs
 * to. Null coordinates give the point at infinity.
 */
public final class BinaryPoint extends ECPoint.AbstractF2m {
    /**
     * Passed unchanged to each point built here, including the x = 0 point and the detached copy.
     */
    public final int kind;

    public BinaryPoint(ECCurve curve, ECFieldElement x, ECFieldElement y, int kind) {
        super(curve, x, y);
        this.kind = kind;
    }

    public BinaryPoint(ECCurve curve, ECFieldElement x, ECFieldElement y, ECFieldElement[] zs, int kind) {
        super(curve, x, y, zs);
        this.kind = kind;
    }

    @Override
    protected ECPoint detach() {
        // The detached copy has no curve and holds affine coordinates.
        return new BinaryPoint(null, getAffineXCoord(), getAffineYCoord(), kind);
    }

    @Override
    public ECFieldElement getYCoord() {
        ECFieldElement X = x, L = y;
        // At infinity or at X = 0 the y slot already holds Y rather than L, so it is returned as
        // it stands.
        if (isInfinity() || X.isZero()) {
            return L;
        }
        // L is lambda = X + Y/X here; the affine Y comes from it on the fly.
        ECFieldElement Y = L.add(X).multiply(X);
        ECFieldElement Z = zs[0];
        // (L + X)·X is divided by Z only when Z is not one.
        if (!Z.isOne()) {
            Y = Y.divide(Z);
        }
        return Y;
    }

    @Override
    protected boolean getCompressionYTilde() {
        ECFieldElement X = getRawXCoord();
        if (X.isZero()) {
            return false;
        }
        // In affine form y/x = L + X, so its bit zero is the XOR of the bit zeros of L and X,
        // which this inequality computes on the raw coordinates.
        return getRawYCoord().testBitZero() != X.testBitZero();
    }

    @Override
    public ECPoint add(ECPoint b) {
        if (isInfinity()) {
            return b;
        }
        if (b.isInfinity()) {
            return this;
        }
        ECCurve curve = getCurve();
        ECFieldElement X1 = x;
        ECFieldElement X2 = b.getRawXCoord();
        // The x = 0 point plus itself is infinity; otherwise the operands swap so the first has X
        // ≠ 0, and the second may then take the X2 = 0 branch.
        if (X1.isZero()) {
            if (X2.isZero()) {
                return curve.getInfinity();
            }
            return b.add(this);
        }
        ECFieldElement L1 = y, Z1 = zs[0];
        ECFieldElement L2 = b.getRawYCoord(), Z2 = b.getZCoord(0);

        boolean Z1IsOne = Z1.isOne();
        // U and S put both X and both L over the common denominator Z1·Z2, skipping a
        // multiplication wherever a Z is one.
        ECFieldElement U2 = X2, S2 = L2;
        if (!Z1IsOne) {
            U2 = U2.multiply(Z1);
            S2 = S2.multiply(Z1);
        }
        boolean Z2IsOne = Z2.isOne();
        ECFieldElement U1 = X1, S1 = L1;
        if (!Z2IsOne) {
            U1 = U1.multiply(Z2);
            S1 = S1.multiply(Z2);
        }
        ECFieldElement A = S1.add(S2);
        ECFieldElement B = U1.add(U2);
        // B = 0 means equal x: with equal L as well the points are the same, so the result is a
        // doubling; with different L they are negatives, so the sum is infinity.
        if (B.isZero()) {
            if (A.isZero()) {
                return twice();
            }
            return curve.getInfinity();
        }

        ECFieldElement X3, L3, Z3;
        // Here b is the point (0, Y2) whose y slot holds Y, so this point is made affine and the
        // chord slope is (Y1 + Y2)/x1; x3 = L² + L + x1 + a, since x2 = 0 drops out.
        if (X2.isZero()) {
            ECPoint p = normalize();
            X1 = p.getXCoord();
            ECFieldElement Y1 = p.getYCoord();
            ECFieldElement L = Y1.add(L2).divide(X1);
            X3 = L.square().add(L).add(X1).add(curve.getA());
            // x3 = 0 on y² + xy = x³ + ax² + b leaves y² = b, so the result is (0, sqrt(b)).
            if (X3.isZero()) {
                return new BinaryPoint(curve, X3, curve.getB().sqrt(), kind);
            }
            ECFieldElement Y3 = L.multiply(X1.add(X3)).add(X3).add(Y1);
            // Affine y3 goes back to lambda form, L3 = y3/x3 + x3, with Z3 = 1.
            L3 = Y3.divide(X3).add(X3);
            Z3 = curve.fromBigInteger(CurveConstants.ONE);
        } else {
            // B becomes (U1 + U2)²; then X3 = A·U1·A·U2 and Z3 = A·B·Z2·Z1, with each Z factor
            // left out when it is one.
            B = B.square();
            ECFieldElement AU1 = A.multiply(U1);
            ECFieldElement AU2 = A.multiply(U2);
            X3 = AU1.multiply(AU2);
            if (X3.isZero()) {
                return new BinaryPoint(curve, X3, curve.getB().sqrt(), kind);
            }
            ECFieldElement ABZ2 = A.multiply(B);
            if (!Z2IsOne) {
                ABZ2 = ABZ2.multiply(Z2);
            }
            // squarePlusProduct gives (A·U2 + B)² + ABZ2·(L1 + Z1).
            L3 = AU2.add(B).squarePlusProduct(ABZ2, L1.add(Z1));
            Z3 = ABZ2;
            if (!Z1IsOne) {
                Z3 = Z3.multiply(Z1);
            }
        }
        return new BinaryPoint(curve, X3, L3, new ECFieldElement[]{Z3}, kind);
    }

    @Override
    public ECPoint twice() {
        if (isInfinity()) {
            return this;
        }
        ECCurve curve = getCurve();
        ECFieldElement X1 = x;
        if (X1.isZero()) {
            // A point with X == 0 is its own additive inverse
            return curve.getInfinity();
        }
        ECFieldElement L1 = y, Z1 = zs[0];
        boolean Z1IsOne = Z1.isOne();
        ECFieldElement L1Z1 = Z1IsOne ? L1 : L1.multiply(Z1);
        ECFieldElement Z1Sq = Z1IsOne ? Z1 : Z1.square();
        ECFieldElement a = curve.getA();
        ECFieldElement aZ1Sq = Z1IsOne ? a : a.multiply(Z1Sq);
        // T = L1² + L1·Z1 + a·Z1²; with Z1 one, L1·Z1 is L1 and Z1² is one, so no multiplications
        // are spent.
        ECFieldElement T = L1.square().add(L1Z1).add(aZ1Sq);
        // T = 0 puts the double at x = 0, so (0, sqrt(b)) is returned.
        if (T.isZero()) {
            return new BinaryPoint(curve, T, curve.getB().sqrt(), kind);
        }
        // The double is X3 = T² and Z3 = T·Z1².
        ECFieldElement X3 = T.square();
        ECFieldElement Z3 = Z1IsOne ? T : T.multiply(Z1Sq);

        ECFieldElement b = curve.getB();
        ECFieldElement L3;
        // L3 has two formulas, chosen by b's bit length against half the field size. The first
        // uses b directly: t2 is (a·Z1² + Z1²)² for b = 1, and (a·Z1²)² + b·Z1⁴ otherwise.
        if (b.bitLength() < (curve.getFieldSize() >> 1)) {
            ECFieldElement t1 = L1.add(X1).square();
            ECFieldElement t2;
            if (b.isOne()) {
                t2 = aZ1Sq.add(Z1Sq).square();
            } else {
                t2 = aZ1Sq.squarePlusProduct(b, Z1Sq.square());
            }
            L3 = t1.add(T).add(Z1Sq).multiply(t1).add(t2).add(X3);
            // The first formula ends with a term in a: a = 0 adds Z3, a = 1 adds nothing, and any
            // other a adds (a + 1)·Z3.
            if (a.isZero()) {
                L3 = L3.add(Z3);
            } else if (!a.isOne()) {
                L3 = L3.add(a.addOne().multiply(Z3));
            }
        } else {
            ECFieldElement X1Z1 = Z1IsOne ? X1 : X1.multiply(Z1);
            // L3 = (X1·Z1)² + T·L1·Z1 + X3 + Z3.
            L3 = X1Z1.squarePlusProduct(T, L1Z1).add(X3).add(Z3);
        }
        return new BinaryPoint(curve, X3, L3, new ECFieldElement[]{Z3}, kind);
    }

    @Override
    public ECPoint twicePlus(ECPoint b) {
        if (isInfinity()) {
            return b;
        }
        if (b.isInfinity()) {
            return twice();
        }
        ECCurve curve = getCurve();
        ECFieldElement X1 = x;
        if (X1.isZero()) {
            // A point with X == 0 is its own additive inverse
            return b;
        }
        // Only an affine argument takes the combined formula.
        ECFieldElement X2 = b.getRawXCoord(), Z2 = b.getZCoord(0);
        // X2 = 0 also takes the two-step path, since that point's y slot holds Y rather than L.
        if (X2.isZero() || !Z2.isOne()) {
            return twice().add(b);
        }
        ECFieldElement L1 = y, Z1 = zs[0];
        ECFieldElement L2 = b.getRawYCoord();

        ECFieldElement X1Sq = X1.square();
        ECFieldElement L1Sq = L1.square();
        ECFieldElement Z1Sq = Z1.square();
        ECFieldElement L1Z1 = L1.multiply(Z1);

        // T is the same value as in twice: a·Z1² + L1² + L1·Z1.
        ECFieldElement T = curve.getA().multiply(Z1Sq).add(L1Sq).add(L1Z1);
        ECFieldElement L2plus1 = L2.addOne();
        ECFieldElement A = curve.getA().add(L2plus1).multiply(Z1Sq).add(L1Sq).multiplyPlusProduct(T, X1Sq, Z1Sq);
        ECFieldElement X2Z1Sq = X2.multiply(Z1Sq);
        ECFieldElement B = X2Z1Sq.add(T).square();
        // B = 0 means x(2P) = x(Q): with A = 0 as well 2P = Q, so 2Q is returned; otherwise 2P =
        // -Q and the sum is infinity.
        if (B.isZero()) {
            if (A.isZero()) {
                return b.twice();
            }
            return curve.getInfinity();
        }
        // A = 0 with B ≠ 0 gives X3 = 0, the x = 0 point.
        if (A.isZero()) {
            return new BinaryPoint(curve, A, curve.getB().sqrt(), kind);
        }
        ECFieldElement X3 = A.square().multiply(X2Z1Sq);
        ECFieldElement Z3 = A.multiply(B).multiply(Z1Sq);
        ECFieldElement L3 = A.add(B).square().multiplyPlusProduct(T, L2plus1, Z3);
        return new BinaryPoint(curve, X3, L3, new ECFieldElement[]{Z3}, kind);
    }

    @Override
    public ECPoint negate() {
        if (isInfinity()) {
            return this;
        }
        ECFieldElement X = x;
        // The x = 0 point is its own inverse, and its y slot holds Y rather than L, so the L + Z
        // rule below does not apply to it.
        if (X.isZero()) {
            return this;
        }
        // -(x, L, z) = (x, L + z, z)
        ECFieldElement L = y, Z = zs[0];
        return new BinaryPoint(curve, X, L.add(Z), new ECFieldElement[]{Z}, kind);
    }
}
