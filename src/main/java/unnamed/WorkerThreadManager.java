package unnamed;

import android.os.HandlerThread;

/**
 * The worker thread the camera steps run on, shared by every open camera user. openCount counts
 * the users; guarded by lock.
 */
public final class WorkerThreadManager {
    /** The one manager all MapManagers share; set by the first MapManager constructed. */
    public static WorkerThreadManager instance;

    public final Object lock = new Object();
    public int openCount;
    public HandlerThread thread;

    /** Ends the worker thread once its queued steps have run. */
    public final void stopThread() {
        synchronized (this.lock) {
            if (this.thread != null) {
                this.thread.quitSafely();
                this.thread = null;
            }
        }
    }
}
