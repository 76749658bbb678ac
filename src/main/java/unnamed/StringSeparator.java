package unnamed;

/**
 * Splitting strategy that cuts at each occurrence of a fixed, non-empty string.
 */
public final class StringSeparator {
    public final String separator;

    public StringSeparator(String separator) {
        this.separator = separator;
    }
}
