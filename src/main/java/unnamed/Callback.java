package unnamed;

/** Told when a Request was cancelled. */
public interface Callback {
    void onCanceled();
}
