/*
 * Prime-field elliptic curve whose field arithmetic uses Secp224r1FieldElement and whose points
 * are ProjectivePoint objects. The constructor sets the coefficients, order and a cofactor of 1,
 * and builds the point at infinity once. Jacobian coordinates (system 2) are the only system
 * accepted, and every element and point is created through fromBigInteger and createRawPoint.
 * createCacheSafeLookupTable packs point coordinates as 7-word arrays into one flat int table, and
 * randomFieldElement draws nonzero elements by rejection sampling.
 */
package unnamed;

import org.bouncycastle.math.ec.ECCurve;
import org.bouncycastle.math.ec.ECFieldElement;
import org.bouncycastle.math.ec.ECLookupTable;
import org.bouncycastle.math.ec.ECPoint;
import org.bouncycastle.math.raw.Nat;
import org.bouncycastle.util.encoders.Hex;

import java.math.BigInteger;
import java.security.SecureRandom;

public final class FixedCurve extends ECCurve.AbstractFp {

    /**
     * The field modulus serves as the prime q passed to AbstractFp; getFieldSize takes the bit
     * length from it.
     */
    public static final BigInteger ORDER = Secp224r1FieldElement.MODULUS;
    public static final ECFieldElement[] BASE_POINTS = new ECFieldElement[]{new Secp224r1FieldElement(CurveConstants.FIELD_VALUE)};

    public final ProjectivePoint infinity;

    public FixedCurve() {
        super(ORDER);
        // Infinity is built once with null coordinates, and getInfinity returns this same instance
        // to every caller.
        this.infinity = new ProjectivePoint(this, null, null, 10);

        a = fromBigInteger(new BigInteger(1,
                Hex.decode("")));
        b = fromBigInteger(new BigInteger(1,
                Hex.decode("")));
        order = new BigInteger(1, Hex.decode(""));
        cofactor = BigInteger.valueOf(1);

        // Selects BouncyCastle's Jacobian coordinate system, the only one that
        // supportsCoordinateSystem accepts.
        coord = 2;
    }

    @Override
    public final ECCurve cloneCurve() {
        return new FixedCurve();
    }

    @Override
    public final boolean supportsCoordinateSystem(int coord) {
        switch (coord) {
            case 2:
                return true;
            default:
                return false;
        }
    }

    @Override
    public final int getFieldSize() {
        return ORDER.bitLength();
    }

    @Override
    public final ECFieldElement fromBigInteger(BigInteger x) {
        return new Secp224r1FieldElement(x);
    }

    @Override
    public final ECPoint createRawPoint(ECFieldElement x, ECFieldElement y) {
        return new ProjectivePoint(this, x, y, 10);
    }

    @Override
    public final ECPoint createRawPoint(ECFieldElement x, ECFieldElement y,
                                          ECFieldElement[] zs) {
        return new ProjectivePoint(this, x, y, zs, 10);
    }

    @Override
    public final ECPoint getInfinity() {
        return infinity;
    }

    @Override
    public final ECLookupTable createCacheSafeLookupTable(ECPoint[] ps, int offset, int count) {
        // Each field element is seven 32-bit words, which is 224 bits.
        int FE_INTS = 7;

        // Each point takes x followed by y, so point i occupies words 14i to 14i+13; for example,
        // a count of 3 gives a 42-int table.
        int[] table = new int[2 * FE_INTS * count];
        int off = 0;
        for (int i = 0; i < count; ++i) {
            ECPoint p = ps[i + offset];
            // Raw coordinates are copied without normalizing and any z coordinate is dropped;
            // every point must carry Secp224r1FieldElement coordinates, or the cast fails.
            final int[] px = ((Secp224r1FieldElement) p.getRawXCoord()).words;
            System.arraycopy(px, 0, table, off, FE_INTS);
            off += FE_INTS;
            final int[] py = ((Secp224r1FieldElement) p.getRawYCoord()).words;
            System.arraycopy(py, 0, table, off, FE_INTS);
            off += FE_INTS;
        }

        return new PrecomputedMultiplier(this, count, table, 9);
    }

    @Override
    public final ECFieldElement randomFieldElement(SecureRandom r) {
        int[] x = new int[7];
        int xValue;
        do {
            byte[] bytes = new byte[28];
            // Rejection sampling: 28 random bytes (224 bits) are decoded into 7 words and redrawn
            // until the value is below AesUtils.PRIME_WORDS, which keeps accepted values uniform.
            do {
                r.nextBytes(bytes);
                ByteToNatCodec.decode(bytes, x, 7);

            } while (Nat.lessThan(7, x, AesUtils.PRIME_WORDS) == 0);

            // Check if x is zero without the timing depending on the magnitude of x
            xValue = 0;
            for (int i = 0; i < 7; ++i) {
                xValue |= x[i];
            }
            // Folding in the low bit keeps any nonzero value nonzero after the unsigned shift,
            // which also clears the sign bit. After that, xValue - 1 is negative only for zero, so
            // the loop redraws exactly when x is zero. For example, 0 gives -1 >> 31 = -1, while 1
            // gives 0 and the loop exits.
            xValue = (xValue >>> 1) | (xValue & 1);
        } while (((xValue - 1) >> 31) != 0);

        return new Secp224r1FieldElement(x);
    }
}
