/*
 * Binder proxy for the Maps marker delegate interface, passing the binder, interface descriptor
 * and 3 to RemoteProxy.
 */
package unnamed;

import android.os.IBinder;

public final class MarkerDelegateProxy extends RemoteProxy implements MarkerDelegate {
    public MarkerDelegateProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.maps.model.internal.IMarkerDelegate", 3);
    }
}
