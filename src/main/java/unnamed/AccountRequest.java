/*
 * Carries an account, a request code and a sign-in account across a Parcel, together with a
 * version code. Reading goes through the shared CREATOR. writeToParcel writes the four fields
 * inside one header and tags them with ids 1 to 4.
 */
package unnamed;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

public final class AccountRequest extends AbstractSafeParcelable {
    public static final Parcelable.Creator<AccountRequest> CREATOR = new CreatorFactory(29);
    public final int versionCode;
    public final Account account;
    public final int requestCode;
    public final GoogleSignInAccount signInAccount;

    public AccountRequest(int versionCode, Account account, int requestCode, GoogleSignInAccount signInAccount) {
        this.versionCode = versionCode;
        this.account = account;
        this.requestCode = requestCode;
        this.signInAccount = signInAccount;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The position returned here must be passed to finishHeader after the last field. Both
        // nested parcelables receive the caller's flags unchanged.
        int headerPosition = ByteToNatCodec.beginHeader(parcel, 20293);
        ByteToNatCodec.writeInt(parcel, 1, this.versionCode);
        ByteToNatCodec.writeParcelable(parcel, 2, this.account, flags);
        ByteToNatCodec.writeInt(parcel, 3, this.requestCode);
        ByteToNatCodec.writeParcelable(parcel, 4, this.signInAccount, flags);
        ByteToNatCodec.finishHeader(parcel, headerPosition);
    }
}
