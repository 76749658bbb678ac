/*
 * Turns byte arrays into ten-limb FieldElement values through a StreamWriter, decoding the
 * supplied data and several constants at construction; equality and hashing use only the
 * projective element.
 */
package unnamed;

import java.io.Serializable;

public final class CurvePoint implements Serializable {
  public final StreamWriter field;
  public final FieldElement projective;
  public final FieldElement precomp;
  public final FieldElement doubled;

  public CurvePoint(byte[] data, StreamWriter field) {
    this.field = field;
    // The callback is registered before any decode, and each decode hands field.stream, cast to
    // CurvePoint, to the new FieldElement.
    field.setCallback(this);
    projective = decode(data);
    precomp = decode(CurveConstants.gx);
    doubled = decode(CurveConstants.gy);
    FieldElement px = decode(CurveConstants.px);
    decode(CurveConstants.py);
    FieldElement qx = decode(CurveConstants.qx);
    FieldElement qy = decode(CurveConstants.qy);
    projective.add(px);
    projective.add(qx).multiply(qy.square());
  }

  public final FieldElement decode(final byte[] data) {
    final StreamWriter field = this.field;

    // Reads ten overlapping windows, and each shift aligns a window so limb i starts at bit 0, 26,
    // 51, 77, 102, 128, 153, 179, 204 or 230 of the input; the last window's mask clears its bit
    // 23.
    final long h0 = StreamWriter.readUnsignedInt(0, data);
    final long h1 = StreamWriter.readInt24(4, data) << 6;
    final long h2 = StreamWriter.readInt24(7, data) << 5;
    final int h3Shifted = StreamWriter.readInt24(10, data) << 3;
    final long h4 = StreamWriter.readInt24(13, data) << 2;
    final long h5 = StreamWriter.readUnsignedInt(16, data);
    final int h6 = StreamWriter.readInt24(20, data) << 7;
    final long h3 = h3Shifted;
    final long h7 = StreamWriter.readInt24(23, data) << 5;
    final long h8 = StreamWriter.readInt24(26, data) << 4;
    final long h9 = (StreamWriter.readInt24(29, data) & 0x7fffff) << 2;

    // Carries round to nearest: for a 25-bit limb holding 2^25+2^24, (h+2^24)>>25 gives 2 and
    // leaves -2^24, so limbs may end negative.
    final long carry9 = (h9 + (1L << 24)) >> 25;
    // The carry out of limb 9 re-enters limb 0 multiplied by 19 instead of being dropped.
    final long h0_10 = 19L * carry9 + h0;
    final long h9_10 = h9 - (carry9 << 25);
    final long carry1 = (h1 + (1L << 24)) >> 25;
    final long h2_10 = h2 + carry1;
    final long carry3 = (h3 + (1L << 24)) >> 25;
    final long h4_10 = h4 + carry3;
    final long carry5 = (h5 + (1L << 24)) >> 25;
    final long h6_10 = h6 + carry5;
    final long carry7 = (h7 + (1L << 24)) >> 25;
    final long h8_10 = h8 + carry7;
    final long carry0 = (h0_10 + (1L << 25)) >> 26;
    final long carry2 = (h2_10 + (1L << 25)) >> 26;
    final long carry4 = (h4_10 + (1L << 25)) >> 26;
    final long carry6 = (h6_10 + (1L << 25)) >> 26;
    final long carry8 = (h8_10 + (1L << 25)) >> 26;

    final int[] h = new int[]{(int) (h0_10 - (carry0 << 26)), (int) (h1 - (carry1 << 25) + carry0),
        (int) (h2_10 - (carry2 << 26)), (int) (h3 - (carry3 << 25) + carry2), (int) (h4_10 - (carry4 << 26)),
        (int) (h5 - (carry5 << 25) + carry4), (int) (h6_10 - (carry6 << 26)), (int) (h7 - (carry7 << 25) + carry6),
        (int) (h8_10 - (carry8 << 26)), (int) (h9_10 + carry8)};
    return new FieldElement((CurvePoint) field.stream, h);
  }

  @Override
  public final boolean equals(Object obj) {
    if (!(obj instanceof CurvePoint)) {
      return false;
    }
    CurvePoint rhs = (CurvePoint) obj;
    // Only the projective elements are compared; hashCode follows the same element.
    return projective.equals(rhs.projective);
  }

  @Override
  public final int hashCode() {
    return projective.hashCode();
  }
}
