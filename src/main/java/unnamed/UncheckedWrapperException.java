package unnamed;

/**
 * Wraps a checked exception to be thrown without being declared in method's signature.
 */
public final class UncheckedWrapperException extends RuntimeException {
    /**
     * The wrapped exception stays reachable through getCause.
     */
    public UncheckedWrapperException(final Exception cause) {
        super(cause);
    }
}
