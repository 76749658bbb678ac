package unnamed;

import android.os.Bundle;
import android.os.RemoteException;

/**
 * Logs one event with its origin and parameters through the measurement service once the client
 * has connected to it, time-stamped when the task was built.
 */
public final class AppEventTask implements Runnable {
    public final MeasurementClient client;
    public final String origin;
    public final String name;
    public final Bundle params;
    public final long timestamp = System.currentTimeMillis();

    public AppEventTask(MeasurementClient client, String origin, String name, Bundle params) {
        this.client = client;
        this.origin = origin;
        this.name = name;
        this.params = params;
    }

    @Override
    public final void run() {
        try {
            client.service.logEvent(origin, name, params, true, true, timestamp);
        } catch (RemoteException ignored) {
        }
    }
}
