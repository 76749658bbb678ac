package unnamed;

public abstract class TextUtil {
    /** Joins two strings, the first in front. */
    public static String concat(String first, String second) {
        return first.concat(second);
    }
}
