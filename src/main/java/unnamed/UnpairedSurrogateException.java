package unnamed;

/**
 * Exception thrown when an unpaired UTF-16 surrogate is encountered.
 */
public final class UnpairedSurrogateException extends IllegalArgumentException {

    /**
     * Produces a message such as "Unpaired surrogate at index 3 of 10".
     */
    public UnpairedSurrogateException(int index, int length) {
        super("Unpaired surrogate at index " + index + " of " + length);
    }
}
