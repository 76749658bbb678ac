package unnamed;

import com.google.android.gms.common.ConnectionResult;

/**
 * Hands work to the measurement engine (app) and its store (service) on the worker thread, and
 * follows the service connection.
 */
public final class EventDispatcher {
    public final MeasurementApp app;
    public final MeasurementContext service;

    public EventDispatcher(MeasurementApp app, MeasurementContext service) {
        this.app = app;
        this.service = service;
    }

    /** A change of the service connection is only logged. */
    public final void dispatch(ConnectionResult event) {
        app.getLogger().verboseLog.log("Measurement service connection event", event);
    }
}
