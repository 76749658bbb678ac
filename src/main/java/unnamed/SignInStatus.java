/*
 * Carries the list of granted scope names and their token as a parcelable. The shared
 * MultiParcelCreator rebuilds it on the reading side.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import java.util.List;

/**
 * The scopes granted at sign-in and the token that goes with them.
 */
public final class SignInStatus extends AbstractSafeParcelable {
    public static final Parcelable.Creator<SignInStatus> CREATOR = new MultiParcelCreator(5);
    public final List<String> grantedScopes;
    public final String token;

    public SignInStatus(List<String> grantedScopes, String token) {
        this.grantedScopes = grantedScopes;
        this.token = token;
    }

    /** Fields 1 and 2, as MultiParcelCreator case 5 reads them. */
    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The header's start position is kept so finishObjectHeader can write the object's total
        // length once the fields are in.
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        // With writeNull set to false, a null list or token is left out of the parcel instead of
        // being written as an empty entry.
        SafeParcelWriter.writeStringList(parcel, 1, grantedScopes, false);
        SafeParcelWriter.writeString(parcel, 2, token, false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
