package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

/**
 * Service connection of a MeasurementServiceClient. Loss of the service is handled on the main
 * thread through DelayedTask (kind 0 after a disconnect, kind 1 when the binding died).
 */
public final class MeasurementConnection implements ServiceConnection {
    public final MeasurementServiceClient client;

    public MeasurementConnection(MeasurementServiceClient client) {
        this.client = client;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        this.client.connecting = false;
        this.client.service = binder;
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        new Handler(Looper.getMainLooper()).post(new DelayedTask(this, 0));
    }

    @Override
    public void onBindingDied(ComponentName name) {
        this.client.connecting = false;
        new Handler(Looper.getMainLooper()).post(new DelayedTask(this, 1));
    }
}
