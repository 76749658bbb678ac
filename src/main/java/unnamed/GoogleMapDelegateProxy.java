/*
 * Wraps a binder as a remote proxy for the IGoogleMapDelegate maps interface.
 */
package unnamed;

import android.os.IBinder;

public final class GoogleMapDelegateProxy
    extends RemoteProxy
{
    public GoogleMapDelegateProxy(IBinder onCreate)
    {
        super(onCreate, "com.google.android.gms.maps.internal.IGoogleMapDelegate", 3);
    }
}
