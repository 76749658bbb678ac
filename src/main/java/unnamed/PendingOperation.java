package unnamed;

/**
 * An operation waiting for its result. The listener is told the bytes and the time taken, or that
 * it failed.
 */
public final class PendingOperation {

    public interface Listener {
        void onResult(byte[] data, long elapsedMillis);

        void onFailure();
    }

    public final Listener listener;

    public PendingOperation(Listener listener) {
        this.listener = listener;
    }
}
