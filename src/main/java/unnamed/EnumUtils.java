package unnamed;

/**
 * Helper for enums stored as ints: the stored value is the ordinal plus one, so 0 stands for no
 * value.
 */
public final class EnumUtils {

    private EnumUtils() {
    }

    public static int ordinal(int value) {
        return value - 1;
    }
}
