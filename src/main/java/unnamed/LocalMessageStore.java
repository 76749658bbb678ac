package unnamed;

/** The local message store of the measurement service; controller is its AnalyticsController. */
public final class LocalMessageStore {
    public final AnalyticsController controller;

    public LocalMessageStore(AnalyticsController controller) {
        this.controller = controller;
    }
}
