package unnamed;

import android.os.IBinder;

/**
 * Binder proxy of a remote IDeviceOrientationListener.
 */
public final class OrientationListenerProxy extends RemoteProxy {
    public OrientationListenerProxy(IBinder remote) {
        super(remote, "com.google.android.gms.location.IDeviceOrientationListener", 2);
    }
}
