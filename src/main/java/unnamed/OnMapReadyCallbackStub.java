/*
 * Turns binder transactions for the map-ready callback interface named in the constructor into a
 * Result.onMapReady call. Only transaction code 1 is handled, and other codes return false. The
 * strong binder read from the parcel becomes a GoogleMapDelegateProxy, reusing the local object
 * when queryLocalInterface returns one.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public abstract class OnMapReadyCallbackStub extends BinderStub {

    public OnMapReadyCallbackStub() {
        super("com.google.android.gms.maps.internal.IOnMapReadyCallback", 2);
    }

    @Override
    public final boolean onTransact(int i, Parcel parcel, Parcel parcel2) {
        if (i != 1) {
            return false;
        }
        IBinder binder = parcel.readStrongBinder();
        GoogleMapDelegateProxy delegateProxy;
        // A null binder is passed on as a null proxy inside the ProxyHandler.
        if (binder == null) {
            delegateProxy = null;
        } else {
            IInterface queryLocalInterface = binder.queryLocalInterface("com.google.android.gms.maps.internal.IGoogleMapDelegate");
            if (queryLocalInterface instanceof GoogleMapDelegateProxy) {
                delegateProxy = (GoogleMapDelegateProxy) queryLocalInterface;
            } else {
                delegateProxy = new GoogleMapDelegateProxy(binder);
            }
        }
        // This cast requires the runtime object to be a ServiceHolder2.
        Result result = ((ServiceHolder2) this).service;
        // The map screens take their map from the served MapView through MapReadyCallback; this
        // stub hands the delegate it received to its Result.
        result.onMapReady(new ProxyHandler(delegateProxy));
        // Writes the no-exception reply header that binder callers read before any result.
        parcel2.writeNoException();
        return true;
    }
}
