package unnamed;

import android.os.Looper;

/**
 * The default task executor state: tells whether the calling thread is the main thread.
 */
public final class ExecutorConfig {

    public final boolean isInitialized() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }
}
