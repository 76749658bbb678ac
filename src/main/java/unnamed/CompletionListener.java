package unnamed;

/** Told when a Request completes, whatever its outcome. */
public interface CompletionListener {
    void onComplete(Request task);
}
