/*
 * Recreates parcelled objects of three classes, with kind choosing the class for both
 * createFromParcel and newArray. Kinds 19 and 22 leave the reading to the class's Parcel
 * constructor. Every other kind, 29 among them, is read here field by field as an AccountRequest
 * through SafeParcelReader.
 */
package unnamed;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Parcelable.Creator for several classes; kind picks which one: 19 FullSpanItem, 22
 * ParsedStructure, 29 AccountRequest.
 */
public final class CreatorFactory implements Parcelable.Creator {
    public final int kind;

    public CreatorFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        switch (kind) {
            case 19:
                return new FullSpanItem(parcel);
            case 22:
                return new ParsedStructure(parcel);
            default: {
                // Reads the fields AccountRequest.writeToParcel writes; unknown fields are skipped.
                int end = SafeParcelReader.validateObjectHeader(parcel);
                // Fields absent from the parcel keep these defaults: version and request code 0,
                // and both accounts null.
                int versionCode = 0;
                Account account = null;
                int requestCode = 0;
                GoogleSignInAccount signInAccount = null;
                // Each pass reads one field header and consumes that field's bytes, so the loop
                // stops at the object end that validateObjectHeader returned.
                while (parcel.dataPosition() < end) {
                    int header = SafeParcelReader.readHeader(parcel);
                    switch (SafeParcelReader.getFieldId(header)) {
                        case 1:
                            versionCode = SafeParcelReader.readInt(parcel, header);
                            break;
                        case 2:
                            account = SafeParcelReader.createParcelable(parcel, header, Account.CREATOR);
                            break;
                        case 3:
                            requestCode = SafeParcelReader.readInt(parcel, header);
                            break;
                        case 4:
                            signInAccount = SafeParcelReader.createParcelable(parcel, header, GoogleSignInAccount.CREATOR);
                            break;
                        default:
                            // Skipping unknown ids lets a parcel that was written with extra
                            // fields still be read.
                            SafeParcelReader.skipUnknownField(parcel, header);
                            break;
                    }
                }
                // Fails when reading did not stop exactly at the object end.
                SafeParcelReader.ensureAtEnd(parcel, end);
                return new AccountRequest(versionCode, account, requestCode, signInAccount);
            }
        }
    }

    @Override
    public final Object[] newArray(int size) {
        // Uses the same kind mapping as createFromParcel, so each array's type matches the objects
        // created for that kind.
        switch (kind) {
            case 19:
                return new FullSpanItem[size];
            case 22:
                return new ParsedStructure[size];
            default:
                return new AccountRequest[size];
        }
    }
}
