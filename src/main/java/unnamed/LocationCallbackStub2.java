/*
 * Binder stub for the location callback descriptor, with one transaction per callback. Code 1
 * reads an optional LocationResult and code 2 an optional LocationAvailability. Each is wrapped in
 * a delivery object and handed to the wrapper's dispatcher executor, so listeners run off the
 * binder thread. Any other code returns false and is not handled.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationResult;

public abstract class LocationCallbackStub2 extends BinderStub implements LocationCallbackInterface {

    public static final int transactionBase = 0;

    public LocationCallbackStub2() {
        super("com.google.android.gms.location.ILocationCallback", 1);
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply) {
        LocationResult locationResult = null;
        // The parcelable is written as a presence int followed by its fields: 0 means null, and
        // any other value means createFromParcel reads the object.
        if (code == 1) {
            Parcelable.Creator<LocationResult> creator = LocationResult.CREATOR;
            int i = ParcelUtils.initValue;
            if (data.readInt() != 0) {
                locationResult = (LocationResult) creator.createFromParcel(data);
            }
            // The cast requires every concrete subclass to be a LocationCallbackWrapper, whose
            // dispatcher owns the executor.
            LocationCallbackWrapper callback = (LocationCallbackWrapper) this;
            ReedSolomonWorker delivery = new ReedSolomonWorker(locationResult);
            ListenerDispatcher dispatcher = callback.listenerDispatcher;
            dispatcher.executor.execute(new KeyGenRunnable(dispatcher, delivery, 9));
        } else if (code != 2) {
            return false;
        } else {
            Parcelable.Creator<LocationAvailability> creator = LocationAvailability.CREATOR;
            int i = ParcelUtils.initValue;
            // Same presence check as for LocationResult, so an availability written as 0 is
            // delivered as null.
            LocationAvailability locationAvailability = (LocationAvailability) (data.readInt() == 0 ? null : creator.createFromParcel(data));
            LocationCallbackWrapper callback = (LocationCallbackWrapper) this;
            ProxyHandler delivery = new ProxyHandler(locationAvailability);
            ListenerDispatcher dispatcher = callback.listenerDispatcher;
            dispatcher.executor.execute(new KeyGenRunnable(dispatcher, delivery, 9));
        }
        return true;
    }

}
