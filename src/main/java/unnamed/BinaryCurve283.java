/*
 * Defines a Koblitz binary elliptic curve over a field of 2^283 elements for BouncyCastle's point
 * arithmetic. It supplies the curve parameters, creates its own field elements and points, and
 * picks a tau-adic multiplier. Points use lambda-projective coordinates (system 6), the only
 * system it accepts. Field elements are held as five 64-bit words, which the cache-safe lookup
 * table packs flat.
 */
package unnamed;

import org.bouncycastle.math.ec.ECCurve;
import org.bouncycastle.math.ec.ECFieldElement;
import org.bouncycastle.math.ec.ECLookupTable;
import org.bouncycastle.math.ec.ECMultiplier;
import org.bouncycastle.math.ec.ECPoint;
import org.bouncycastle.math.ec.WTauNafMultiplier;

import java.math.BigInteger;

public final class BinaryCurve283 extends ECCurve.AbstractF2m {
    public static final ECFieldElement[] PRECOMPUTED = {new BinaryField283Element(CurveConstants.BASE_VALUE)};
    /**
     * The point at infinity has null coordinates and is one shared instance, returned by
     * getInfinity.
     */
    public final BinaryPoint infinity = new BinaryPoint(this, (ECFieldElement) null, (ECFieldElement) null, 13);

    public BinaryCurve283() {
        // The field is reduced by x^283 + x^12 + x^7 + x^5 + 1; the base class receives the degree
        // and the three middle exponents.
        super(283, 5, 7, 12);
        this.a = new BinaryField283Element(BigInteger.valueOf(0));
        this.b = new BinaryField283Element(BigInteger.valueOf(1));
        this.order = new BigInteger(1, HexCodec.decode(""));
        this.cofactor = BigInteger.valueOf(4);
        this.coord = 6;
    }

    @Override
    public final ECCurve cloneCurve() {
        return new BinaryCurve283();
    }

    @Override
    public final ECLookupTable createCacheSafeLookupTable(ECPoint[] points, int off, int count) {
        // Each point takes ten longs, five for x and then five for y. For count 3 the array holds
        // 30 longs, and point 1's x starts at 10 and its y at 15.
        long[] words = new long[(count * 5 * 2)];
        int offset = 0;
        for (int index = 0; index < count; index++) {
            ECPoint point = points[off + index];
            System.arraycopy(((BinaryField283Element) point.getRawXCoord()).words, 0, words, offset, 5);
            int next = offset + 5;
            System.arraycopy(((BinaryField283Element) point.getRawYCoord()).words, 0, words, next, 5);
            offset = next + 5;
        }
        return new PrecomputedMultiplier(this, count, words, 26);
    }

    @Override
    public final ECMultiplier createDefaultMultiplier() {
        // The window tau-adic NAF multiplier works only on Koblitz curves, which matches isKoblitz
        // returning true.
        return new WTauNafMultiplier();
    }

    @Override
    public final ECPoint createRawPoint(ECFieldElement x, ECFieldElement y) {
        return new BinaryPoint(this, x, y, 13);
    }

    @Override
    public final ECPoint createRawPoint(ECFieldElement x, ECFieldElement y, ECFieldElement[] zs) {
        return new BinaryPoint(this, x, y, zs, 13);
    }

    @Override
    public final ECFieldElement fromBigInteger(BigInteger bigInteger) {
        return new BinaryField283Element(bigInteger);
    }

    @Override
    public final int getFieldSize() {
        return 283;
    }

    @Override
    public final ECPoint getInfinity() {
        return this.infinity;
    }

    @Override
    public final boolean supportsCoordinateSystem(int i) {
        return i == 6;
    }

    @Override
    public final boolean isKoblitz() {
        return true;
    }
}
