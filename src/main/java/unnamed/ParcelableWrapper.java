package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * A sign-in request: the account request sent to the sign-in service, with its version.
 */
public final class ParcelableWrapper extends AbstractSafeParcelable {
    public static final Parcelable.Creator<ParcelableWrapper> CREATOR = new MultiParcelCreator(6);
    public final int versionCode;
    public final AccountRequest request;

    public ParcelableWrapper(int versionCode, AccountRequest request) {
        this.versionCode = versionCode;
        this.request = request;
    }

    /** Fields 1 and 2, as MultiParcelCreator case 6 reads them. */
    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, versionCode);
        SafeParcelWriter.writeParcelable(parcel, 2, request, flags, false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
