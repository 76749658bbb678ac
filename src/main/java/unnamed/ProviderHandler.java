package unnamed;

/**
 * Receives the provider once a deferred provider has been given its value (BackgroundTask kind 7
 * calls it outside the provider's lock).
 */
public interface ProviderHandler {
    void handle(ValueProvider provider);
}
