/*
 * Base for Android Binder client proxies that make synchronous calls to a remote IBinder. Callers
 * take a request Parcel headed by the interface descriptor from obtainRequestParcel, write their
 * arguments, and pass it with a transaction code to one of the transact methods. Each of those
 * waits for the reply, rethrows any exception the remote side wrote into it, and recycles the
 * request. The void variants also recycle the reply; the reading variants return it for the caller
 * to read and recycle.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class RemoteProxy implements IInterface {
    public final IBinder remote;
    public final String interfaceDescriptor;
    /**
     * Selects the switch branch in transactVoid and obtainRequestParcel. All branches in both
     * methods take the same steps.
     */
    public final int protocolVersion;

    public RemoteProxy(IBinder remote, String interfaceDescriptor, int protocolVersion) {
        this.protocolVersion = protocolVersion;
        this.remote = remote;
        this.interfaceDescriptor = interfaceDescriptor;
    }

    /**
     * The request is consumed: it is recycled in the finally block, so callers must not touch it
     * afterwards.
     */
    public final void transactVoid(Parcel request, int code) throws RemoteException {
        IBinder binder = this.remote;
        switch (protocolVersion) {
            default: {
                Parcel reply = Parcel.obtain();
                try {
                    // Flags 0 make a two-way call that blocks until the remote side replies.
                    binder.transact(code, request, reply, 0);
                    // readException rethrows an exception the remote side wrote into the reply and
                    // returns normally when there is none.
                    reply.readException();
                    return;
                } finally {
                    request.recycle();
                    reply.recycle();
                }
            }
            case 3: {
                Parcel reply = Parcel.obtain();
                try {
                    binder.transact(code, request, reply, 0);
                    reply.readException();
                    return;
                } finally {
                    request.recycle();
                    reply.recycle();
                }
            }
        }
    }

    /**
     * Same call as transactChecked, but callers need not catch RemoteException.
     */
    public final void transactQuietly(Parcel request, int code) {
        try {
            IBinder binder = remote;
            Parcel reply = Parcel.obtain();
            try {
                binder.transact(code, request, reply, 0);

                reply.readException();
            } finally {
                request.recycle();
                reply.recycle();
            }
        } catch (RemoteException e) {
            // rethrown without being declared
            throw sneakyThrow(e);
        }
    }

    public final void transactChecked(Parcel request, int code) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            this.remote.transact(code, request, reply, 0);
            reply.readException();
        } finally {
            request.recycle();
            reply.recycle();
        }
    }

    @Override
    public final IBinder asBinder() {
        // The proxy is identified by the remote binder it wraps.
        return this.remote;
    }

    /**
     * On success the reply is returned unrecycled, and the caller must read and recycle it. If a
     * RuntimeException is thrown, as from readException, the reply is recycled before the
     * exception is rethrown. The request is recycled in every case.
     */
    public final Parcel transactAndRead(Parcel request, int code) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            this.remote.transact(code, request, reply, 0);
            reply.readException();
            return reply;
        } catch (RuntimeException e) {
            reply.recycle();
            throw e;
        } finally {
            request.recycle();
        }
    }

    /**
     * Takes the same steps as transactAndRead, so the returned reply is still left for the caller
     * to recycle.
     */
    public final Parcel transactAndReadRecycle(Parcel request, int code) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            this.remote.transact(code, request, reply, 0);
            reply.readException();
            return reply;
        } catch (RuntimeException e) {
            reply.recycle();
            throw e;
        } finally {
            request.recycle();
        }
    }

    public final Parcel obtainRequestParcel() {
        String descriptor = this.interfaceDescriptor;
        switch (protocolVersion) {
            default: {
                Parcel parcel = Parcel.obtain();
                // The interface token goes first so the remote side can check that the call is
                // meant for its interface.
                parcel.writeInterfaceToken(descriptor);
                return parcel;
            }
            case 1: {
                Parcel parcel = Parcel.obtain();
                parcel.writeInterfaceToken(descriptor);
                return parcel;
            }
            case 2: {
                Parcel parcel = Parcel.obtain();
                parcel.writeInterfaceToken(descriptor);
                return parcel;
            }
            case 3: {
                Parcel parcel = Parcel.obtain();
                parcel.writeInterfaceToken(descriptor);
                return parcel;
            }
        }
    }

    /**
     * Same contract as transactAndRead. The request is recycled in finally before the reply is
     * returned.
     */
    public final Parcel transactWithReply(Parcel request, int code) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            this.remote.transact(code, request, reply, 0);
            reply.readException();
        } catch (RuntimeException e) {
            reply.recycle();
            throw e;
        } finally {
            request.recycle();
        }
        return reply;
    }

    /** The request parcel, headed by the interface token; as obtainRequestParcel. */
    public final Parcel obtainData() {
        return obtainRequestParcel();
    }

    /** A two-way call without a result; as transactChecked. */
    public final void transact(Parcel request, int code) throws RemoteException {
        transactChecked(request, code);
    }

    /** A two-way call whose reply the caller reads and recycles; as transactAndRead. */
    public final Parcel transactForResult(Parcel request, int code) throws RemoteException {
        return transactAndRead(request, code);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
