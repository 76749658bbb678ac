package unnamed;

/**
 * An event rule could not be evaluated.
 */
public final class EvaluationException extends Exception {
    public EvaluationException(String message) {
        super(message);
    }
}
