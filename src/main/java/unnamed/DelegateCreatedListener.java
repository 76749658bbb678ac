package unnamed;

import android.os.IBinder;

/**
 * Binder proxy of the map view delegate created for a map view (see {@link ViewContainer}).
 */
public final class DelegateCreatedListener extends RemoteProxy {

    public DelegateCreatedListener(IBinder remote) {
        super(remote, "com.google.android.gms.maps.internal.IMapViewDelegate", 3);
    }
}
