package unnamed;

/**
 * Receives the outcome of a background cipher job: the resulting bytes, or the failure.
 */
public interface TransferCallback {
    void onData(byte[] bytes);

    void onError(Exception exception);
}
