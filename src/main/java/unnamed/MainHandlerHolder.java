/*
 * Analytics context bound to a controller that owns a worker queue, a message handler and an idle
 * timer, and lazily creates a handler on the main looper.
 */
package unnamed;

import android.os.Looper;

public final class MainHandlerHolder extends AnalyticsContext {
    public Handler3 handler;

    public MainHandlerHolder(AnalyticsController metricsHolder) {
        super(metricsHolder);
    }

    public final boolean isRetainable() {
        return false;
    }

    public final ReedSolomonWorker queue = new ReedSolomonWorker(10, this);
    public final EngagementTracker messageHandler = new EngagementTracker(this);
    public final IdleTimer callback = new IdleTimer(this);
    /**
     * ensureInitialized runs first; the handler is created only once and then reused on later
     * calls.
     */
    public final void initHandler() {
        ensureInitialized();
        if (this.handler == null) {
            this.handler = new Handler3(Looper.getMainLooper());
        }
    }

}
