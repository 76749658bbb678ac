package unnamed;

import android.os.RemoteException;

/**
 * Registers a measurement event listener with the measurement service once the client has
 * connected to it. A refused registration is dropped, as when it is made directly.
 */
public final class ListenerTask implements Runnable {
    public final MeasurementClient client;
    public final ListenerAdapter adapter;
    public final int kind;

    public ListenerTask(MeasurementClient client, ListenerAdapter adapter, int kind) {
        this.client = client;
        this.adapter = adapter;
        this.kind = kind;
    }

    @Override
    public final void run() {
        try {
            client.service.registerOnMeasurementEventListener(adapter);
        } catch (RemoteException ignored) {
        }
    }
}
