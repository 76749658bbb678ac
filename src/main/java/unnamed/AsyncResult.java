package unnamed;

/**
 * Settings of the future island (from Guava's AbstractFuture).
 */
public final class AsyncResult {

    /**
     * Set by the system property guava.concurrent.generate_cancellation_cause: each cancellation
     * then records its own cause, so no shared cancellation results are made.
     */
    public static final boolean noSharedResults;

    static {
        boolean generate;
        try {
            generate = Boolean.parseBoolean(System.getProperty("guava.concurrent.generate_cancellation_cause", "false"));
        } catch (SecurityException e) {
            generate = false;
        }
        noSharedResults = generate;
    }
}
