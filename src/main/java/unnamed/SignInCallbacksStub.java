/*
 * Receives sign-in callbacks over Binder: it registers itself under the ISignInCallbacks
 * descriptor and sends each incoming transaction through dispatchTransaction. Only transaction 8
 * reaches the abstract onResult, with its ResultData. Codes 3, 4, 6, 7 and 9 have their arguments
 * read and dropped, and any other code returns false.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Status;

public abstract class SignInCallbacksStub extends Binder implements SignInCallbacks, IInterface {
    public SignInCallbacksStub() {
        attachInterface(this, "com.google.android.gms.signin.internal.ISignInCallbacks");
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    @Override
    public final boolean onTransact(int code, Parcel p1, Parcel p2, int p3) throws RemoteException {
        return dispatchTransaction(code, p1, p2, p3);
    }

    public final boolean dispatchTransaction(int code, Parcel parcel, Parcel reply, int flags) throws RemoteException {
        // Codes up to 16777215, the last user transaction code, must carry this interface token,
        // and enforceInterface throws when it does not match. Higher system codes go first to
        // Binder's own handling.
        if (code <= 16777215) {
            parcel.enforceInterface(getInterfaceDescriptor());
        } else if (super.onTransact(code, parcel, reply, flags)) {
            return true;
        }
        // Only result transactions are handled; the other calls are read and ignored.
        switch (code) {
            case 3:
                ParcelReader.readTypedObject(parcel, ConnectionResult.CREATOR);
                ParcelReader.readTypedObject(parcel, ServiceResponse.CREATOR);
                break;
            case 4:
            case 6:
                ParcelReader.readTypedObject(parcel, Status.CREATOR);
                break;
            case 7:
                ParcelReader.readTypedObject(parcel, Status.CREATOR);
                ParcelReader.readTypedObject(parcel, GoogleSignInAccount.CREATOR);
                break;
            case 8:
                onResult((ResultData) ParcelReader.readTypedObject(parcel, ResultData.CREATOR));
                break;
            case 9:
                ParcelReader.readTypedObject(parcel, SignInStatus.CREATOR);
                break;
            default:
                // Returning false without a reply tells the Binder framework that the code is
                // unknown.
                return false;
        }
        // Every handled code gets a reply header with no exception, including the codes whose data
        // was dropped.
        reply.writeNoException();
        return true;
    }
}
