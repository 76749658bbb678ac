package unnamed;

import androidx.arch.core.executor.DefaultTaskExecutor;

/**
 * The default task executor; isInitialized tells whether the calling thread is the main thread.
 */
public final class ExecutorConfig extends DefaultTaskExecutor {

    public final boolean isInitialized() {
        return isMainThread();
    }
}
