package unnamed;

/** Told how a report task ended: error is null on success. */
public interface CompletionHandler {
    void handleResult(Exception error);
}
