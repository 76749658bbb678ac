/*
 * Wraps a remote binder as a proxy for the location callback interface, which is identified by its
 * descriptor string.
 */
package unnamed;

import android.os.IBinder;

public final class LocationCallbackStub extends RemoteProxy implements LocationCallbackInterface {
    public LocationCallbackStub(IBinder proxy) {
        super(proxy, "com.google.android.gms.location.ILocationCallback", 2);
    }
}
