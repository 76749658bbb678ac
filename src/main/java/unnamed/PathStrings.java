package unnamed;

/**
 * String helpers for package-like paths.
 */
public final class PathStrings {

    /**
     * The number of '.' characters in path from index from on.
     */
    public static int dotCount(String path, int from) {
        int count = 0;
        for (int i = from; i < path.length(); i++) {
            if (path.charAt(i) == '.') {
                count++;
            }
        }
        return count;
    }
}
