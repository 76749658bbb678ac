/*
 * Sends two synchronous binder transactions to the remote service through the held IBinder. One
 * passes an app record and reads back a string; the other passes a Bundle of parameters plus a
 * record and returns nothing. Each call obtains a request Parcel and a reply Parcel, writes the
 * interface token first, then writes the arguments in the order the remote side reads them. It
 * transacts with flag 0, so the call waits for the reply, and any exception the remote side
 * reported is rethrown before a result is read.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Client side of the measurement service binder: asks for the app instance id and sends the
 * default event parameters.
 */
public final class AppInstanceIdFetcher {
    public static final String DESCRIPTOR = "com.google.android.gms.measurement.internal.IMeasurementService";
    public static final int GET_APP_INSTANCE_ID = 11;
    public static final int SET_DEFAULT_EVENT_PARAMETERS = 19;

    public final IBinder remote;

    public AppInstanceIdFetcher(IBinder remote) {
        this.remote = remote;
    }

    public final String fetch(ParcelableRecord record) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            ParcelUtils.writeParcelable(data, record);
            remote.transact(GET_APP_INSTANCE_ID, data, reply, 0);
            reply.readException();
            return reply.readString();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    public final void upload(Bundle params, ParcelableRecord record) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            ParcelUtils.writeParcelable(data, params);
            ParcelUtils.writeParcelable(data, record);
            remote.transact(SET_DEFAULT_EVENT_PARAMETERS, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
