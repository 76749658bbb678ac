package unnamed;

import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore;

/** The stores an upload works on: the events and the statistics of dropped events. */
public final class UploadCoordinator {

    public final DatabaseStore eventStore;
    public final ClientHealthMetricsStore statsStore;

    public UploadCoordinator(DatabaseStore eventStore, ClientHealthMetricsStore statsStore) {
        this.eventStore = eventStore;
        this.statsStore = statsStore;
    }
}
