/*
 * Describes a Koblitz binary-field curve of degree 233 with a zero, b one and cofactor 4, storing
 * each coordinate as four 64-bit words. Points are BinaryPoint objects and only one coordinate
 * system is accepted. Scalar multiplication defaults to WTauNafMultiplier, which relies on
 * isKoblitz returning true.
 */
package unnamed;

import org.bouncycastle.math.ec.ECCurve;
import org.bouncycastle.math.ec.ECFieldElement;
import org.bouncycastle.math.ec.ECLookupTable;
import org.bouncycastle.math.ec.ECMultiplier;
import org.bouncycastle.math.ec.ECPoint;
import org.bouncycastle.math.ec.WTauNafMultiplier;

import java.math.BigInteger;

public final class Sect233k1Curve extends ECCurve.AbstractF2m {

  public static final ECFieldElement[] generators = {
      new Sect233FieldElement(CurveConstants.ONE)};

  /**
   * Shared infinity point returned by every getInfinity call on this instance.
   */
  public final BinaryPoint infinity = new BinaryPoint(this, null, null, 10);

  public Sect233k1Curve() {
    // Degree 233 with the single reduction term 74 and zeros for the others, which AbstractF2m
    // treats as a trinomial.
    super(233, 74, 0, 0);

    BigInteger b = BigInteger.valueOf(0);
    this.a = new Sect233FieldElement(b);
    this.b = new Sect233FieldElement(BigInteger.valueOf(1));
    this.order =
        new BigInteger(1, HexCodec.decode("8000000000000000000000000000069D5BB915BCD46EFB1AD5F173ABDF"));
    this.cofactor = BigInteger.valueOf(4);
    // supportsCoordinateSystem accepts only this value.
    this.coord = 6;
  }

  @Override public final ECCurve cloneCurve() {
    return new Sect233k1Curve();
  }

  @Override public final boolean supportsCoordinateSystem(int coord) {
    switch (coord) {
      case 6:
        return true;

      default:
        return false;
    }
  }

  /**
   * Each point takes 8 longs: 4 for x, then 4 for y. For example, len 2 gives 16 longs.
   */
  @Override public final ECLookupTable createCacheSafeLookupTable(ECPoint[] points, int offset, int len) {
    int bound = 4 * 2;
    long[] table = new long[len * bound];
    int off = 0;
    for (int i = 0; i < len; i++) {
      ECPoint p = points[offset + i];
      // Four longs hold 256 bits, enough for a 233-bit element.
      System.arraycopy(((Sect233FieldElement) p.getRawXCoord()).words, 0, table, off, 4); off += 4;
      System.arraycopy(((Sect233FieldElement) p.getRawYCoord()).words, 0, table, off, 4); off += 4;
    }

    return new PrecomputedMultiplier(this, len, table, 23);
  }

  @Override public final int getFieldSize() {
    // Hard-coded to match the degree passed to the superclass constructor.
    return 233;
  }

  @Override public final ECFieldElement fromBigInteger(BigInteger value) {
    return new Sect233FieldElement(value);
  }

  @Override public final ECPoint createRawPoint(ECFieldElement x, ECFieldElement y) {
    return new BinaryPoint(this, x, y, 10);
  }

  @Override public final ECPoint createRawPoint(ECFieldElement x, ECFieldElement y, ECFieldElement[] zs) {
    return new BinaryPoint(this, x, y, zs, 10);
  }

  @Override public final ECPoint getInfinity() {
    return infinity;
  }

  @Override public final boolean isKoblitz() {
    return true;
  }

  @Override public final ECMultiplier createDefaultMultiplier() {
    return new WTauNafMultiplier();
  }
}
