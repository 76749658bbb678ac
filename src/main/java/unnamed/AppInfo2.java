package unnamed;

import java.io.ByteArrayOutputStream;
import java.util.Locale;

/**
 * Key text helpers of the wallet screens: Base32 decoding and the checks of Stellar key texts
 * (see {@link ByteCodec}); and the decoding of a scanned EviCrypt QR text.
 */
public final class AppInfo2 {

    private AppInfo2() {
    }

    /**
     * Checks a Stellar secret seed text ('S...') and returns its 32 seed bytes. An invalid text
     * throws IllegalArgumentException.
     */
    public static byte[] check(String seed) {
        return ByteCodec.toBytes(seed.toCharArray());
    }

    /**
     * Decodes a Stellar key text of any kind (account id or seed) to its payload, checking the
     * checksum.
     */
    public static byte[] decodeAddress(String text) {
        return ByteCodec.decode(-1, text);
    }

    /** The bytes of a scanned EviCrypt QR text, the inverse of {@link ByteUtil#encode}. */
    public static byte[] decode(String text) {
        return ByteToNatCodec.decode(text);
    }

    /**
     * RFC 4648 Base32 (as in OTP secrets): case and trailing '=' padding are ignored, spaces are
     * skipped; any other character outside the alphabet throws IllegalArgumentException.
     */
    public static byte[] decodeBase32(String text) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int buffer = 0;
        int bits = 0;
        for (char c : text.toUpperCase(Locale.US).toCharArray()) {
            int value;
            if (c >= 'A' && c <= 'Z') {
                value = c - 'A';
            } else if (c >= '2' && c <= '7') {
                value = c - '2' + 26;
            } else if (c == '=' || c == ' ') {
                continue;
            } else {
                throw new IllegalArgumentException("Illegal Base32 character " + c);
            }
            buffer = (buffer << 5) | value;
            bits += 5;
            if (bits >= 8) {
                out.write((buffer >>> (bits - 8)) & 0xff);
                bits -= 8;
            }
        }
        return out.toByteArray();
    }
}
