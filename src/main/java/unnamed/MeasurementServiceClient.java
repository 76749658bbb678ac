package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

/**
 * Client of the measurement service. service is the bound binder, null while not connected.
 * controller is the AnalyticsController it reports to.
 */
public final class MeasurementServiceClient {
    public final Object controller;
    public final MeasurementConnection connection;
    public volatile IBinder service;
    public boolean connecting;

    public MeasurementServiceClient(Object controller) {
        this.controller = controller;
        this.connection = new MeasurementConnection(this);
    }

    /**
     * Binds to the measurement service unless a binding is already held or under way.
     */
    public void connectService() {
        if (this.service != null || this.connecting) {
            return;
        }
        Context context = ((AnalyticsController) this.controller).context;
        Intent intent = new Intent("com.google.android.gms.measurement.START")
                .setComponent(new ComponentName(context, "com.google.android.gms.measurement.AppMeasurementService"));
        this.connecting = context.bindService(intent, this.connection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Drops the binding after the service went away and binds again.
     */
    public static void handleDisconnect(MeasurementServiceClient client, ComponentName name) {
        if (client.service != null) {
            client.service = null;
            client.connecting = false;
            client.connectService();
        }
    }
}
