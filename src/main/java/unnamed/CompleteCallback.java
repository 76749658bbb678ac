package unnamed;

/** The caller's listener for the completion of a Request. */
public interface CompleteCallback {
    void onComplete(Request task);
}
