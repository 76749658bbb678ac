/*
 * Describes a prime-field curve over Secp224r1FieldElement.MODULUS with a zero and b five, storing
 * each coordinate as seven 32-bit words. Points are ProjectivePoint objects. Lookup tables flatten
 * the x and y words into one int array. Random nonzero field elements come from rejection sampling
 * below the modulus.
 */
package unnamed;

import org.bouncycastle.math.ec.ECCurve;
import org.bouncycastle.math.ec.ECFieldElement;
import org.bouncycastle.math.ec.ECLookupTable;
import org.bouncycastle.math.ec.ECPoint;
import org.bouncycastle.math.raw.Nat;

import java.math.BigInteger;
import java.security.SecureRandom;

public final class Secp224r1Curve extends ECCurve.AbstractFp {
  public static final BigInteger prime = Secp224r1FieldElement.MODULUS;

  public static final ECFieldElement[] generators = {
    new Secp224r1FieldElement(CurveConstants.ONE)};

  /**
   * One infinity point per curve instance; every getInfinity call returns this same object.
   */
  public final ProjectivePoint infinity = new ProjectivePoint(this, null, null, 9);

  public Secp224r1Curve() {
    super(prime);

    BigInteger b = CurveConstants.ZERO;
    this.a = new Secp224r1FieldElement(b);
    this.b = new Secp224r1FieldElement(BigInteger.valueOf(5));
    this.order =
        new BigInteger(1,
            HexCodec.decode("010000000000000000000000000001DCE8D2EC6184CAF0A971769FB1F7"));
    this.cofactor = BigInteger.valueOf(1);
    // supportsCoordinateSystem accepts only the coordinate system set here.
    this.coord = 2;
  }

  @Override public final ECCurve cloneCurve() {
    return new Secp224r1Curve();
  }

  @Override public final boolean supportsCoordinateSystem(int coord) {
    switch (coord) {
      case 2:
        return true;

      default:
        return false;
    }
  }

  @Override public final ECLookupTable createCacheSafeLookupTable(ECPoint[] points, int offset, int len) {
    int bound = 7 * 2;
    // Each point takes 14 ints, 7 for x and then 7 for y. For example, len 3 copies points[offset]
    // through points[offset+2] into 42 ints.
    int[] table = new int[len * bound];
    int off = 0;
    for (int i = 0; i < len; i++) {
      ECPoint p = points[offset + i];
      System.arraycopy(((Secp224r1FieldElement) p.getRawXCoord()).words, 0, table, off, 7); off += 7;
      System.arraycopy(((Secp224r1FieldElement) p.getRawYCoord()).words, 0, table, off, 7); off += 7;
    }

    return new PrecomputedMultiplier(this, len, table, 8);
  }

  @Override public final int getFieldSize() {
    return prime.bitLength();
  }

  @Override public final ECFieldElement fromBigInteger(BigInteger value) {
    return new Secp224r1FieldElement(value);
  }

  @Override public final ECPoint createRawPoint(ECFieldElement x, ECFieldElement y) {
    return new ProjectivePoint(this, x, y, 9);
  }

  @Override public final ECPoint createRawPoint(
      ECFieldElement x, ECFieldElement y, ECFieldElement[] zs) {
    return new ProjectivePoint(this, x, y, zs, 9);
  }

  @Override public final ECPoint getInfinity() {
    return infinity;
  }

  @Override public final ECFieldElement randomFieldElementMult(SecureRandom r) {
    int[] x = new int[7];
    int bits;
    do {
      // Seven 32-bit words need 28 random bytes per draw.
      byte[] bb = new byte[7 << 2];
      do {
        r.nextBytes(bb);
        ByteToNatCodec.bytesToInts(bb, x, 7);
      } while (Nat.lessThan(7, x, AesUtils.PRIME_WORDS) == 0);
      bits = 0;
      for (int i = 0; i < 7; i++) {
        bits |= x[i];
      }
      // draw again while every word is zero
    } while ((bits >>> 1 | bits & 1) - 1 >> 31 != 0);
    return new Secp224r1FieldElement(x);
  }
}
