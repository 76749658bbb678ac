package unnamed;

/**
 * An exception that may carry a payload object.
 */
public final class PayloadException extends ProcessingRuntimeException {
    /**
     * The payload for this exception.
     */
    public Object payload;

    /**
     * A constructor accepting the specified payload and an exception message.
     * @param payload The payload.
     * @param string The exception message.
     */
    public PayloadException(final Object payload,
            final String string) {
        // The payload is stored as given and may be null.
        super(string);
        this.payload = payload;
    }

    /**
     * A constructor accepting an exception message.
     * @param string The exception message.
     */
    public PayloadException(final String string) {
        // With this constructor the payload stays null.
        super(string);
    }
}
