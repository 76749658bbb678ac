package unnamed;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * The answer of the sign-in service to an account request: its connection result code and the
 * intent that resolves it, if any.
 */
public final class ServiceResponse extends AbstractSafeParcelable {
    public static final Parcelable.Creator<ServiceResponse> CREATOR = new MultiParcelCreator(4);
    public final int versionCode;
    public final int connectionResultCode;
    public final Intent resolutionIntent;

    public ServiceResponse(int versionCode, int connectionResultCode, Intent resolutionIntent) {
        this.versionCode = versionCode;
        this.connectionResultCode = connectionResultCode;
        this.resolutionIntent = resolutionIntent;
    }

    /** Fields 1 to 3, as MultiParcelCreator case 4 reads them. */
    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, versionCode);
        SafeParcelWriter.writeInt(parcel, 2, connectionResultCode);
        SafeParcelWriter.writeParcelable(parcel, 3, resolutionIntent, flags, false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
