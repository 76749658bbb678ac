package unnamed;

import android.os.Looper;

/**
 * A part of the measurement controller. It must be initialized once before use; a part that is
 * retainable initializes itself and is not initialized here.
 */
public abstract class BaseLoader {
    public final AnalyticsController controller;
    public boolean initialized;

    public BaseLoader(AnalyticsController controller) {
        this.controller = controller;
    }

    public abstract boolean isRetainable();

    public final void initialize() {
        if (initialized) {
            throw new IllegalStateException("Can't initialize twice");
        }
        if (!isRetainable()) {
            initialized = true;
        }
    }

    public final void checkInitialized() {
        if (!initialized) {
            throw new IllegalStateException("Not initialized");
        }
    }

    /** The controller's work runs off the main thread. */
    public final void checkThread() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("Not on worker thread");
        }
    }
}
