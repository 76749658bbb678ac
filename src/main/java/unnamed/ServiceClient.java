package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

/**
 * Client of the measurement service, used on its worker thread only: holds the bound service, the
 * tasks waiting for it, and an idle timer that drops the service after an hour without use.
 */
public final class ServiceClient {
    static final long IDLE_TIMEOUT_MS = 3600000L;

    /** The measurement host; its logger reports the connection. */
    public final Object owner;
    public final Handler handler;
    public final ArrayList<Runnable> pendingTasks = new ArrayList<>();
    public AppInstanceIdFetcher service;
    public final Runnable idleTimeout = new Runnable() {
        @Override
        public void run() {
            service = null;
        }
    };

    public ServiceClient(Object owner, Looper workerLooper) {
        this.owner = owner;
        this.handler = new Handler(workerLooper);
    }

    public final void checkThread() {
        if (Looper.myLooper() != handler.getLooper()) {
            throw new IllegalStateException("Unexpected call on client side");
        }
    }

    public final boolean isConnected() {
        checkThread();
        return service != null;
    }

    public final void restartIdleTimer() {
        checkThread();
        handler.removeCallbacks(idleTimeout);
        handler.postDelayed(idleTimeout, IDLE_TIMEOUT_MS);
    }

    /** Runs the tasks queued while not connected, in order; a failing task does not stop the rest. */
    public final void runPendingTasks() {
        checkThread();
        ArrayList<Runnable> tasks = new ArrayList<>(pendingTasks);
        pendingTasks.clear();
        for (Runnable task : tasks) {
            try {
                task.run();
            } catch (RuntimeException ignored) {
                // Each task reports its own failure.
            }
        }
    }
}
