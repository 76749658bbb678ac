/*
 * Binder stub for the maps long-click listener; transaction code 1 unmarshals an optional LatLng
 * for the delegate's callback, and other codes return false.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;

public abstract class OnMapLongClickStub extends BinderStub {
    public OnMapLongClickStub() {
        super("com.google.android.gms.maps.internal.IOnMapLongClickListener", 2);
    }

    @Override
    public final boolean onTransact(int i, Parcel parcel, Parcel parcel2) {
        if (i == 1) {
            Parcelable.Creator<LatLng> creator = LatLng.CREATOR;
            MapLongClickDelegate delegate = (MapLongClickDelegate) this;
            int version = ParcelHelper.version;
            // A leading int of 0 means a null point, otherwise LatLng.CREATOR reads it; the cast
            // above requires this object to be a MapLongClickDelegate.
            delegate.callback.onMapLongClick(parcel.readInt() == 0 ? null : (LatLng) creator.createFromParcel(parcel));
            parcel2.writeNoException();
            return true;
        }
        return false;
    }
}
