package unnamed;

/**
 * A checked exception that carries only an integer code, with no message or cause.
 */
public final class ErrorCodeException extends Exception {

    public final int code;

    public ErrorCodeException(final int i) {
        code = i;
    }
}
