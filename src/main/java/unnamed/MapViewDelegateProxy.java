/*
 * Wraps an IBinder as a remote proxy for the named map-view delegate interface.
 */
package unnamed;

import android.os.IBinder;

public final class MapViewDelegateProxy extends RemoteProxy {
    public MapViewDelegateProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.maps.internal.IMapViewDelegate", 3);
    }
}
