package unnamed;

import java.math.BigInteger;

public final class BinaryCurve283 extends ECCurveBinaryBase {
    public static final FieldElement[] PRECOMPUTED = {new Field283Element(CurveConstants.BASE_VALUE)};
    public final BinaryPoint infinity = new BinaryPoint(this, (FieldElement) null, (FieldElement) null, 13);

    public BinaryCurve283() {
        super(283, 5, 7, 12);
        this.coefficientA = new Field283Element(BigInteger.valueOf(0));
        this.coefficientB = new Field283Element(BigInteger.valueOf(1));
        this.order = new BigInteger(1, HexCodec.decode(""));
        this.cofactor = BigInteger.valueOf(4);
        this.coordinateSystem = 6;
    }

    @Override
    public final Curve cloneCurve() {
        return new BinaryCurve283();
    }

    @Override
    public final DialogUtils createLookupTable(CurvePoint[] points, int count) {
        long[] words = new long[(count * 5 * 2)];
        int offset = 0;
        for (int index = 0; index < count; index++) {
            CurvePoint point = points[0 + index];
            KeyEncoder.copyTo(((Field283Element) point.xCoord).value, words, offset);
            int next = offset + 5;
            KeyEncoder.copyTo(((Field283Element) point.yCoord).value, words, next);
            offset = next + 5;
        }
        return new PrecomputedMultiplier(this, count, words, 26);
    }

    @Override
    public final DialogUtils createMultiplier() {
        return new TauMultiplier(2);
    }

    @Override
    public final CurvePoint createPoint(FieldElement x, FieldElement y) {
        return new BinaryPoint((Curve) this, x, y, 13);
    }

    @Override
    public final CurvePoint createPointWithZs(FieldElement x, FieldElement y, FieldElement[] zs) {
        return new BinaryPoint((Curve) this, x, y, zs, 13);
    }

    @Override
    public final FieldElement fromBigInteger(BigInteger bigInteger) {
        return new Field283Element(bigInteger);
    }

    @Override
    public final int getFieldSize() {
        return 283;
    }

    @Override
    public final CurvePoint getInfinity() {
        return this.infinity;
    }

    @Override
    public final boolean supportsCoordinates(int i) {
        return i == 6;
    }

    @Override
    public final boolean hasSpecialForm() {
        return true;
    }
}
