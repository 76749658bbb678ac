package unnamed;

import java.math.BigInteger;

/**
 * Shared constants of the curve arithmetic: small integers, and the 32-byte little-endian
 * encodings of 0, 1, 2, 4, 5 and 8 a 255-bit field decodes its constants from.
 */
public final class CurveConstants {
    private CurveConstants() {
    }

    public static final BigInteger ZERO = BigInteger.valueOf(0);
    public static final BigInteger ONE = BigInteger.valueOf(1);

    /** The z coordinate of an affine point, as each curve's precomputed table holds it. */
    public static final BigInteger BASE_VALUE = ONE;
    public static final BigInteger DEFAULT_COORDINATE = ONE;
    public static final BigInteger FIELD_VALUE = ONE;
    public static final BigInteger VALUE = ONE;

    public static final byte[] gx = encode(0);
    public static final byte[] gy = encode(1);
    public static final byte[] px = encode(2);
    public static final byte[] py = encode(4);
    public static final byte[] qx = encode(5);
    public static final byte[] qy = encode(8);

    private static byte[] encode(int value) {
        byte[] out = new byte[32];
        out[0] = (byte) value;
        return out;
    }
}
