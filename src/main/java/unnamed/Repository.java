package unnamed;

/**
 * The measurement service's worker: the thread its storage and upload work runs on. verify()
 * guards work that may only run on that thread.
 */
public class Repository {

    /** The worker thread, set when the worker starts. */
    public volatile Thread workerThread;

    /** Throws unless called on the worker thread. */
    public void verify() {
        if (Thread.currentThread() != this.workerThread) {
            throw new IllegalStateException("Call expected from worker thread");
        }
    }
}
