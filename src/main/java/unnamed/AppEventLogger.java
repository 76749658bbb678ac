package unnamed;

/**
 * Logs crash reporting app events through the measurement client held by analyticsHolder.
 */
public final class AppEventLogger implements AppEventSource {
    public final Holder analyticsHolder;

    public AppEventLogger(Holder analyticsHolder) {
        this.analyticsHolder = analyticsHolder;
    }

    /** The analytics connector: holds the measurement client events are posted to. */
    public static final class Holder {
        public final Object client;

        public Holder(Object client) {
            this.client = client;
        }
    }
}
