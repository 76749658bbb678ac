package unnamed;

import android.os.IBinder;

/**
 * Binder proxy of a remote IFusedLocationProviderCallback.
 */
public final class FusedCallbackProxy extends RemoteProxy {
    public FusedCallbackProxy(IBinder remote) {
        super(remote, "com.google.android.gms.location.internal.IFusedLocationProviderCallback", 2);
    }
}
