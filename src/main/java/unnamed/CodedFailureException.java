package unnamed;

/**
 * An exception that carries an integer code alongside its cause.
 */
public final class CodedFailureException extends Exception {

    public final int code;

    /**
     * Because only the cause is passed, the message is the cause's toString.
     */
    public CodedFailureException(int code, Exception cause) {
        super(cause);
        this.code = code;
    }
}
