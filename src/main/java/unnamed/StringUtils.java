package unnamed;

public final class StringUtils {
    private StringUtils() {
    }

    public static StringBuilder newBuilderTwo(String a, String b) {
        return new StringBuilder().append(a).append(b);
    }
}
