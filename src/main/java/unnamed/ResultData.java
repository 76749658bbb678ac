/*
 * Parcelable reply carrying a version code, a ConnectionResult and an ExtraRef account response.
 * It is written as a safe-parcel object with field ids 1 to 3, and CREATOR, a MultiParcelCreator
 * of kind 7, rebuilds it.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * The sign-in service's response: the connection result and, on success, the resolved account.
 */
public final class ResultData extends AbstractSafeParcelable {
    /**
     * The ids and types written below must match what this creator reads; changing one side alone
     * breaks unparcelling.
     */
    public static final Parcelable.Creator<ResultData> CREATOR = new MultiParcelCreator(7);
    public final int versionCode;
    public final ConnectionResult connectionResult;
    public final ExtraRef accountResponse;

    public ResultData(int versionCode, ConnectionResult connectionResult, ExtraRef accountResponse) {
        this.versionCode = versionCode;
        this.connectionResult = connectionResult;
        this.accountResponse = accountResponse;
    }

    /** Fields 1 to 3, as MultiParcelCreator case 7 reads them. */
    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // beginObjectHeader returns the position that finishObjectHeader needs to fill in the
        // object's length, so every field write has to sit between the two calls.
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, versionCode);
        // false means a null value is left out of the parcel rather than written as an empty
        // field.
        SafeParcelWriter.writeParcelable(parcel, 2, connectionResult, flags, false);
        SafeParcelWriter.writeParcelable(parcel, 3, accountResponse, flags, false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
