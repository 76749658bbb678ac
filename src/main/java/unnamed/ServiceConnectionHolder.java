package unnamed;

/**
 * The install referrer connection of the measurement code.
 */
public final class ServiceConnectionHolder {
    public final AnalyticsController analytics;

    public ServiceConnectionHolder(AnalyticsController analytics) {
        this.analytics = analytics;
    }
}
