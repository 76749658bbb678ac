package unnamed;

import org.bouncycastle.math.ec.ECCurve;
import org.bouncycastle.math.ec.ECFieldElement;
import org.bouncycastle.math.ec.ECLookupTable;
import org.bouncycastle.math.ec.ECMultiplier;
import org.bouncycastle.math.ec.ECPoint;
import org.bouncycastle.math.ec.WTauNafMultiplier;

import java.math.BigInteger;

/**
 * Binary curve over a 571-bit field with a = 0, b = 1 and cofactor 4.
 */
public final class Curve571Binary extends ECCurve.AbstractF2m
{
  public static final ECFieldElement[] CONSTANTS = { new Curve571FieldElement(CurveConstants.VALUE) };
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
  public ECCurve cloneCurve()
  {
    // Returns a new, separate curve instance.
    return new Curve571Binary();
  }

  @Override
  public ECLookupTable createCacheSafeLookupTable(ECPoint[] points, int off, int len)
  {
    // Each point takes 9 words for x and 9 for y, so len points need len*18 longs; for example, 4
    // points use 72. Only the len entries of points from off are read.
    long[] table = new long[len * 2 * 9];
    int pos = 0;
    for (int i = 0; i < len; ++i)
    {
      ECPoint point = points[off + i];
      System.arraycopy(((Curve571FieldElement) point.getRawXCoord()).values, 0, table, pos, 9); pos += 9;
      System.arraycopy(((Curve571FieldElement) point.getRawYCoord()).values, 0, table, pos, 9); pos += 9;
    }
    return new PrecomputedMultiplier(this, len, table, 0);
  }

  @Override
  public ECMultiplier createDefaultMultiplier()
  {
    return new WTauNafMultiplier();
  }

  @Override
  public ECPoint createRawPoint(ECFieldElement x, ECFieldElement y)
  {
    return new BinaryPoint(this, x, y, 17);
  }

  @Override
  public ECPoint createRawPoint(ECFieldElement x, ECFieldElement y, ECFieldElement[] zs)
  {
    return new BinaryPoint(this, x, y, zs, 17);
  }

  /**
   * Creates a field element of this curve from the given value.
   *
   * @param x value to be converted to a field element
   */
  @Override
  public ECFieldElement fromBigInteger(BigInteger x)
  {
    return new Curve571FieldElement(x);
  }

  @Override
  public int getFieldSize()
  {
    return 571;
  }

  @Override
  public ECPoint getInfinity()
  {
    return basePoint;
  }

  @Override
  public boolean supportsCoordinateSystem(int m) {
    return m == 6;
  }

  @Override
  public boolean isKoblitz() {
    return true;
  }
}
