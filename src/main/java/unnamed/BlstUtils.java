package unnamed;

/**
 * Hex helper used to turn the fixed signature text into bytes.
 */
public final class BlstUtils {

    private BlstUtils() {
    }

    /**
     * Value of one hexadecimal digit, upper or lower case; any other character is rejected.
     */
    public static int hexDigit(char c) {
        int digit = Character.digit(c, 16);
        if (digit < 0) {
            throw new IllegalArgumentException("Char " + c + " is not a hexadecimal digit");
        }
        return digit;
    }
}
