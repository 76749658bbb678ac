package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Base of the local binder stubs of the Play services interfaces. The stub answers
 * queryLocalInterface for its descriptor with itself, checks the interface token of each incoming
 * call and hands the call to onTransact(code, data, reply); subclasses return false for codes
 * they do not handle.
 */
public abstract class BinderStub extends Binder implements IInterface {
    public final int kind;

    protected BinderStub(String descriptor, int kind) {
        this.kind = kind;
        attachInterface(this, descriptor);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    /** Handles one call whose interface token was checked; false leaves the code unhandled. */
    public boolean onTransact(int code, Parcel data, Parcel reply) {
        return false;
    }

    @Override
    protected final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Codes above the user range (interface queries, dumps) go to Binder itself.
        if (code > LAST_CALL_TRANSACTION) {
            return super.onTransact(code, data, reply, flags);
        }
        data.enforceInterface(getInterfaceDescriptor());
        return onTransact(code, data, reply);
    }
}
