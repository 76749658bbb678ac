package unnamed;

/**
 * Told how far a transfer has got.
 */
public interface TaskListener {
    void onBytesTransferred(long bytes);
}
