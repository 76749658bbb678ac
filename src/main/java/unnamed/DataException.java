/*
 * Checked exception for data errors, carrying a message and optional cause.
 */
package unnamed;

public final class DataException extends Exception {

    public DataException(String message) {
        super(message);
    }

    public DataException(String message, Throwable cause) {
        super(message, cause);
    }
}
