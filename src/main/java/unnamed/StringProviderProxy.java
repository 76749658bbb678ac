/*
 * Binder proxy that passes the IBinder to RemoteProxy, together with the IStringProvider interface
 * descriptor and 4.
 */
package unnamed;

import android.os.IBinder;

public final class StringProviderProxy extends RemoteProxy implements StringProvider {
    public StringProviderProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.measurement.api.internal.IStringProvider", 4);
    }
}
