package unnamed;

/** The stores an upload works on: the events and the statistics of dropped events. */
public final class UploadCoordinator {

    public final EventStore eventStore;
    public final EventStore statsStore;

    public UploadCoordinator(EventStore eventStore, EventStore statsStore) {
        this.eventStore = eventStore;
        this.statsStore = statsStore;
    }
}
