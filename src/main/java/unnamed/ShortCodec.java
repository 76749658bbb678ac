package unnamed;

/**
 * Two-byte big-endian unsigned numbers, as a FULLKEY record holds its PIN.
 */
public final class ShortCodec {

    /**
     * Reads bytes 0 and 1 as an unsigned big-endian number: {0x12, 0x34} gives 4660.
     */
    public static int decode(byte[] bytes) {
        return ((bytes[0] & 255) << 8) | (bytes[1] & 255);
    }
}
