package unnamed;

import org.bouncycastle.util.encoders.Hex;

/**
 * Hexadecimal text to bytes, handed on to the served decoder (whitespace is skipped, anything
 * else that is not a hex digit throws).
 */
public final class HexCodec {
    private HexCodec() {
    }

    public static byte[] decode(String hex) {
        return Hex.decode(hex);
    }

    public static byte[] hexToBytes(String hex) {
        return Hex.decode(hex);
    }
}
