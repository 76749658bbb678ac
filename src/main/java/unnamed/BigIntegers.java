package unnamed;

import java.math.BigInteger;

/**
 * Big-endian bytes read as a non-negative number.
 */
public final class BigIntegers {

    private BigIntegers() {
    }

    /** The bytes as an unsigned big-endian number; offset, when given, skips that many bytes. */
    public static BigInteger fromBytes(byte[] bytes, Integer offset) {
        int start = offset == null ? 0 : offset;
        byte[] magnitude = new byte[bytes.length - start];
        System.arraycopy(bytes, start, magnitude, 0, magnitude.length);
        return new BigInteger(1, magnitude);
    }
}
