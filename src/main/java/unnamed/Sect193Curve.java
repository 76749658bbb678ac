/*
 * Describes a binary-field elliptic curve over GF(2^193) for Bouncy Castle. The constructor fills
 * a, b, order and cofactor. Points are built as BinaryPoint instances bound to this curve,
 * including one shared point at infinity. createCacheSafeLookupTable packs point coordinates into
 * a flat long array for PrecomputedMultiplier.
 */
package unnamed;

import org.bouncycastle.math.ec.ECCurve;
import org.bouncycastle.math.ec.ECFieldElement;
import org.bouncycastle.math.ec.ECLookupTable;
import org.bouncycastle.math.ec.ECPoint;

import java.math.BigInteger;

public final class Sect193Curve
    extends ECCurve.AbstractF2m
{
    public static final ECFieldElement[] PRECOMPUTED_POINTS =
            {
                    new SecT193FieldElement(CurveConstants.ONE) };

    public final BinaryPoint infinity;

    public Sect193Curve()
    {
        // Passing 193, 15, 0, 0 to AbstractF2m gives the reduction trinomial x^193 + x^15 + 1.
        super(193, 15, 0, 0);

        this.infinity = new BinaryPoint(this, null, null, 9);

        this.a = new SecT193FieldElement(new BigInteger(1, HexCodec.decode(
                "")));
        this.b = new SecT193FieldElement(new BigInteger(1, HexCodec.decode(
                "")));
        this.order = new BigInteger  (1, HexCodec.decode(
                ""));
        this.cofactor = BigInteger.valueOf(2);
        // This is the one coordinate system value that supportsCoordinateSystem accepts.
        this.coord =  6;
    }

    @Override
    public final ECCurve cloneCurve()
    {
        return new Sect193Curve();
    }

    @Override
    public final boolean isKoblitz()
    {
        return false;
    }

    @Override
    public final ECFieldElement fromBigInteger(BigInteger value)
    {
        return new SecT193FieldElement(value);
    }

    @Override
    public final int getFieldSize()
    {
        return 193;
    }

    @Override
    public final ECPoint getInfinity()
    {
        return this.infinity;
    }

    @Override
    public final ECLookupTable createCacheSafeLookupTable(ECPoint[] points, int off, int count)
    {
        // Each point takes 8 longs, 4 for x then 4 for y; with count 3 the table has 24 longs, and
        // the second point's y starts at index 12.
        long[] table = new long[4 * count * 2];
        int offset = 0;

        for (int j = 0; j < count; j++) {
            ECPoint point = points[(off + j)];
            // Coordinates must be SecT193FieldElement, or the cast throws ClassCastException.
            System.arraycopy(((SecT193FieldElement) point.getRawXCoord()).x, 0, table, offset, 4);
            offset += 4;
            System.arraycopy(((SecT193FieldElement) point.getRawYCoord()).x, 0, table, offset, 4);
            offset += 4;
        }

        return new PrecomputedMultiplier(this, count, table, 22);
    }

    @Override
    public final ECPoint createRawPoint(ECFieldElement x, ECFieldElement y)
    {
        return new BinaryPoint(this, x, y, 9);
    }

    @Override
    public final boolean supportsCoordinateSystem(int coordinateSystem)
    {
        return coordinateSystem == 6;
    }

    @Override
    public final ECPoint createRawPoint(ECFieldElement x, ECFieldElement y, ECFieldElement[] zs)
    {
        return new BinaryPoint(this, x, y, zs, 9);
    }
}
