package unnamed;

/**
 * Thrown when a bank code (BIC/SWIFT) is malformed.
 */
public class BankCodeException extends RuntimeException {
    public BankCodeException(String message) {
        super(message);
    }
}
