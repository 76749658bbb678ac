package unnamed;

import java.math.BigInteger;

public final class Sect193Curve
    extends ECCurveBinaryBase
{
    public static final ECFieldElement[] PRECOMPUTED_POINTS =
            {
                    new SecT193FieldElement(CurveConstants.ONE) };

    public final BinaryPoint infinity;

    public Sect193Curve()
    {
        super(193, 15, 0, 0);

        this.infinity = new BinaryPoint(this, null, null, 9);

        this.a = new SecT193FieldElement(new BigInteger(1, HexCodec.decode(
                "")));
        this.b = new SecT193FieldElement(new BigInteger(1, HexCodec.decode(
                "")));
        this.order = new BigInteger  (1, HexCodec.decode(
                ""));
        this.cofactor = BigInteger.valueOf(2);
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
    public final DialogUtils b(ECPoint[] points, int count)
    {
        long[] table = new long[4 * count * 2];
        int offset = 0;

        for (int j = 0; j < count; j++) {
            ECPoint point = points[(0 + j)];
            KeyEncoder.copyLongs(((SecT193FieldElement) point.x).x, table, offset);
            offset += 4;
            KeyEncoder.copyLongs(((SecT193FieldElement) point.y).x, table, offset);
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
