/*
 * Defines a Koblitz binary curve over GF(2^239) for the Bouncy Castle EC framework, with a = 0, b
 * = 1 and cofactor 4. Points are BinaryPoint instances with Ec239FieldElement coordinates. Only
 * coordinate system 6 is used, and scalar multiplication defaults to the WTNAF multiplier.
 */
package unnamed;

import org.bouncycastle.math.ec.ECCurve;
import org.bouncycastle.math.ec.ECFieldElement;
import org.bouncycastle.math.ec.ECLookupTable;
import org.bouncycastle.math.ec.ECMultiplier;
import org.bouncycastle.math.ec.ECPoint;
import org.bouncycastle.math.ec.WTauNafMultiplier;

import java.math.BigInteger;

public final class Ec239Curve extends ECCurve.AbstractF2m {
  public static final ECFieldElement[] DEFAULT_POINTS = {
    new Ec239FieldElement(CurveConstants.DEFAULT_COORDINATE),
  };

  public final BinaryPoint infinity;

  public Ec239Curve() {
    // In Bouncy Castle's AbstractF2m, 239 and 158 followed by two zeros give the trinomial
    // reduction polynomial x^239 + x^158 + 1.
    super(239, 158, 0, 0);
    this.infinity = new BinaryPoint(this, null, null, 12);
    this.a = new Ec239FieldElement(BigInteger.valueOf(0));
    this.b = new Ec239FieldElement(BigInteger.valueOf(1));
    this.order = new BigInteger(1, HexCodec.decode("2000000000000000000000000000005A79FEC67CB6E91F1C1DA800E478A5"));
    this.cofactor = BigInteger.valueOf(4);
    this.coord = 6;
  }

  @Override
  public ECCurve cloneCurve() {
    return new Ec239Curve();
  }

  @Override
  public ECLookupTable createCacheSafeLookupTable(ECPoint[] ps, int off, int len) {
    // Each point takes 8 longs, 4 for x and 4 for y; e.g. len 3 gives 24 longs, with point j's x
    // at index 8j and its y at 8j + 4.
    long[] r = new long[len * 4 * 2];
    for (int j = 0, i = 0; j < len; ++j) {
      ECPoint p = ps[off + j];
      // The casts require every point in ps to have Ec239FieldElement coordinates, that is, to
      // belong to this curve.
      System.arraycopy(((Ec239FieldElement) p.getRawXCoord()).x, 0, r, i, 4);
      i += 4;
      System.arraycopy(((Ec239FieldElement) p.getRawYCoord()).x, 0, r, i, 4);
      i += 4;
    }
    return new PrecomputedMultiplier(this, len, r, 25);
  }

  @Override
  public ECMultiplier createDefaultMultiplier() {
    return new WTauNafMultiplier();
  }

  @Override
  public ECPoint createRawPoint(ECFieldElement x, ECFieldElement y) {
    return new BinaryPoint(this, x, y, 12);
  }

  @Override
  public ECPoint createRawPoint(ECFieldElement x, ECFieldElement y, ECFieldElement[] zs) {
    return new BinaryPoint(this, x, y, zs, 12);
  }

  @Override
  public ECFieldElement fromBigInteger(BigInteger x) {
    return new Ec239FieldElement(x);
  }

  @Override
  public int getFieldSize() {
    return 239;
  }

  @Override
  public ECPoint getInfinity() {
    return infinity;
  }

  @Override
  public boolean supportsCoordinateSystem(int coord) {
    // Only coordinate system 6 is accepted, which is the value assigned to this.coord.
    switch (coord) {
      case 6:
        return true;
      default:
        return false;
    }
  }

  @Override
  public boolean isKoblitz() {
    return true;
  }
}
