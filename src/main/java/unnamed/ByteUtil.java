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

    /**
     * The text EviCrypt puts in a QR code image: URL-safe Base64 without padding or wraps, which
     * the app's own scanner turns back into the bytes with {@link AppInfo2#decode}.
     */
    public static String encode(byte[] data) {
        return ByteToNatCodec.encode(ByteToNatCodec.LABEL_FLAGS, data);
    }
}
