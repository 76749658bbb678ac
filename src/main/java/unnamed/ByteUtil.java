package unnamed;

import java.nio.charset.StandardCharsets;

/**
 * Binary data carried by a QR code: each byte becomes one ISO-8859-1 character, so the code holds
 * the bytes unchanged and the scanner side gets them back with getBytes(ISO_8859_1).
 */
public final class ByteUtil {

    public static String toText(byte[] data) {
        return new String(data, StandardCharsets.ISO_8859_1);
    }

    // Callers name the same conversion differently; these hand on to toText.
    public static String encode(byte[] data) {
        return toText(data);
    }

    public static String encodeText(byte[] data) {
        return toText(data);
    }

    public static String normalize(byte[] data) {
        return toText(data);
    }
}
