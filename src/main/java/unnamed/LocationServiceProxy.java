/*
 * Wraps a binder for the Google Play services location manager interface descriptor.
 */
package unnamed;

import android.os.IBinder;

public final class LocationServiceProxy extends RemoteProxy {

    public LocationServiceProxy(IBinder remote) {
        super(remote,"com.google.android.gms.location.internal.IGoogleLocationManagerService", 2);
    }
}
