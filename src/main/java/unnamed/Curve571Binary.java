package unnamed;

import java.math.BigInteger;

/**
 * Binary curve over a 571-bit field with a = 0, b = 1 and cofactor 4.
 */
public final class Curve571Binary extends ECCurveBinaryBase
{
  public static final FieldElement[] CONSTANTS = { new Curve571FieldElement(CurveConstants.VALUE) };
  /**
   * Built with null coordinates and shared; getInfinity returns this same instance every time.
   */
  public final BinaryPoint basePoint = new BinaryPoint(this, null, null, 17);

  public Curve571Binary()
  {
    super(571, 2, 5, 10);
    this.a = new Curve571FieldElement(BigInteger.valueOf(0L));
    this.b = new Curve571FieldElement(BigInteger.valueOf(1L));
    this.order = new BigInteger(1, HexCodec.decode("020000000000000000000000000000000000000000000000000000000000000000000000131850E1F19A63E4B391A8DB917F4138B630D84BE5D639381E91DEB45CFE778F637C1001"));
    this.cofactor = BigInteger.valueOf(4L);
    this.coord = 6;
  }

  @Override
  public CurveBase duplicate()
  {
    // Returns a new, separate curve instance.
    return new Curve571Binary();
  }

  @Override
  public DialogUtils encodePoints(CurvePoint[] points, int len)
  {
    // Each point takes 9 words for x and 9 for y, so len points need len*18 longs; for example, 4
    // points use 72. Only the first len entries of points are read.
    long[] table = new long[len * 2 * 9];
    int pos = 0;
    for (int i = 0; i < len; ++i)
    {
      CurvePoint point = points[i];
      KeyEncoder.copyValues(((Curve571FieldElement) point.x).values, table, pos); pos += 9;
      KeyEncoder.copyValues(((Curve571FieldElement) point.y).values, table, pos); pos += 9;
    }
    return new PrecomputedPoints(this, len, table, 0);
  }

  @Override
  public DialogUtils createMultiplier()
  {
    return new PointMultiplier(2);
  }

  @Override
  public CurvePoint createPoint(FieldElement x, FieldElement y)
  {
    return new BinaryPoint(this, x, y, 17);
  }

  @Override
  public CurvePoint createProjectivePoint(FieldElement x, FieldElement y, FieldElement[] zs)
  {
    return new BinaryPoint(this, x, y, zs, 17);
  }

  /**
   * Creates a field element of this curve from the given value.
   *
   * @param x value to be converted to a field element
   */
  @Override
  public FieldElement fromBigInteger(BigInteger x)
  {
    return new Curve571FieldElement(x);
  }

  @Override
  public int getFieldSize()
  {
    return 571;
  }

  @Override
  public CurvePoint getInfinity()
  {
    return basePoint;
  }

  @Override
  public boolean isSpecialDegree(int m) {
    return m == 6;
  }

  @Override
  public boolean supportsCofactors() {
    return true;
  }
}
