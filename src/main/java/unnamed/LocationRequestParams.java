/*
 * Wraps a LocationRequest as a safe-parcelable object whose only field, numbered 1, is the request
 * itself.
 */
package unnamed;

import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.location.LocationRequest;

/**
 * The location request sent with a listener registration: the served LocationRequest as field 1.
 */
public final class LocationRequestParams extends AbstractSafeParcelable {
    public final LocationRequest request;

    public LocationRequestParams(LocationRequest request) {
        this.request = request;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The header lets finishObjectHeader record the object's size afterwards; with writeNull
        // false, a null request writes no field 1 at all.
        int header = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeParcelable(parcel, 1, request, flags, false);
        SafeParcelWriter.finishObjectHeader(parcel, header);
    }
}
