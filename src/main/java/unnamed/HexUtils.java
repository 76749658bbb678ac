package unnamed;

/**
 * Lowercase hex digits and the "0x" prefix test used when rendering keys and addresses.
 */
public final class HexUtils {

    public static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();

    public static boolean hasHexPrefix(String value) {
        return value != null && value.length() >= 2 && value.charAt(0) == '0'
                && (value.charAt(1) == 'x' || value.charAt(1) == 'X');
    }
}
