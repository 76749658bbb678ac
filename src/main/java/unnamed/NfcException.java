package unnamed;

/**
 * A token exchange that could not be completed or read (missing tag id, short block read...).
 * Callers catch it to show the "token error" message.
 */
public class NfcException extends Exception {

    public NfcException() {
        super();
    }

    public NfcException(String message) {
        super(message);
    }
}
