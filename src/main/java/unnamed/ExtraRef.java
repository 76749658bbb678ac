/*
 * A SafeParcelable value with five fields: a version code, an account accessor binder, a
 * ConnectionResult and two flags. writeToParcel writes them as ids 1 to 5 inside an object header,
 * and CREATOR reads them back by id, so the ids in both methods must stay in step. Fields are
 * accepted in whatever order they appear. Any that are absent keep the defaults 0, null and false.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * The resolved account of a sign-in: the binder of the account accessor, the connection result and
 * two flags of the account choice.
 */
public final class ExtraRef extends AbstractSafeParcelable {
    public static final Parcelable.Creator<ExtraRef> CREATOR = new Parcelable.Creator<ExtraRef>() {
        @Override
        public ExtraRef createFromParcel(Parcel parcel) {
            // validateObjectHeader returns the parcel position where this object's data ends;
            // fields are read until that position is reached.
            int end = SafeParcelReader.validateObjectHeader(parcel);
            int versionCode = 0;
            IBinder accountAccessor = null;
            ConnectionResult connectionResult = null;
            boolean saveDefaultAccount = false;
            boolean fromCrossClientAuth = false;
            while (parcel.dataPosition() < end) {
                int header = SafeParcelReader.readHeader(parcel);
                switch (SafeParcelReader.getFieldId(header)) {
                    case 1:
                        versionCode = SafeParcelReader.readInt(parcel, header);
                        break;
                    case 2:
                        accountAccessor = SafeParcelReader.readIBinder(parcel, header);
                        break;
                    case 3:
                        connectionResult = SafeParcelReader.createParcelable(parcel, header, ConnectionResult.CREATOR);
                        break;
                    case 4:
                        saveDefaultAccount = SafeParcelReader.readBoolean(parcel, header);
                        break;
                    case 5:
                        fromCrossClientAuth = SafeParcelReader.readBoolean(parcel, header);
                        break;
                    // Ids this reader does not know are skipped, so a parcel written with extra
                    // fields still reads.
                    default:
                        SafeParcelReader.skipUnknownField(parcel, header);
                }
            }
            // Throws unless reading stopped exactly at the end recorded in the header.
            SafeParcelReader.ensureAtEnd(parcel, end);
            return new ExtraRef(versionCode, accountAccessor, connectionResult, saveDefaultAccount, fromCrossClientAuth);
        }

        @Override
        public ExtraRef[] newArray(int size) {
            return new ExtraRef[size];
        }
    };

    public final int versionCode;
    public final IBinder accountAccessor;
    public final ConnectionResult connectionResult;
    public final boolean saveDefaultAccount;
    public final boolean fromCrossClientAuth;

    public ExtraRef(int versionCode, IBinder accountAccessor, ConnectionResult connectionResult,
                    boolean saveDefaultAccount, boolean fromCrossClientAuth) {
        this.versionCode = versionCode;
        this.accountAccessor = accountAccessor;
        this.connectionResult = connectionResult;
        this.saveDefaultAccount = saveDefaultAccount;
        this.fromCrossClientAuth = fromCrossClientAuth;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // beginObjectHeader reserves room for the object's length, which finishObjectHeader fills
        // in once all fields are written.
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, versionCode);
        // With false, a null binder or ConnectionResult is left out rather than written as a null
        // entry, so the reader keeps its null default.
        SafeParcelWriter.writeIBinder(parcel, 2, accountAccessor, false);
        SafeParcelWriter.writeParcelable(parcel, 3, connectionResult, flags, false);
        SafeParcelWriter.writeBoolean(parcel, 4, saveDefaultAccount);
        SafeParcelWriter.writeBoolean(parcel, 5, fromCrossClientAuth);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
