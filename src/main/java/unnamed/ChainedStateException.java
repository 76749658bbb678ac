package unnamed;

/**
 * State exception with the ability to hold a chained cause.
 */
public final class ChainedStateException extends IllegalStateException {
    public Throwable cause;

    public ChainedStateException(int code, String msg, Exception cause) {
        super(msg);
        this.cause = cause;
    }

    public ChainedStateException(String msg) {
        super(msg);
    }

    /**
     * Returns the stored cause, which is null after the message-only constructor.
     */
    @Override
    public final Throwable getCause() {
        return this.cause;
    }
}
