package unnamed;

/**
 * Base of the measurement components that belong to an AnalyticsController: the thread check and
 * the initialization checks they run before working.
 */
public abstract class AnalyticsContext {
    public final AnalyticsController controller;
    public boolean initialized;

    protected AnalyticsContext(AnalyticsController controller) {
        this.controller = controller;
    }

    public final void initialize() {
        initialized = true;
    }

    /** Throws unless called on the measurement worker thread. */
    public final void checkThread() {
        controller.repository.verify();
    }

    public final void ensureInitialized() {
        if (!initialized) {
            throw new IllegalStateException("Not initialized");
        }
    }

    /** Throws unless measurement was started. */
    public final void ensureConfigured() {
        if (!controller.started) {
            throw new IllegalStateException("AppMeasurement is not initialized");
        }
    }
}
