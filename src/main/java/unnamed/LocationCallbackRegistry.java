/*
 * Tracks location listeners for one service session and sends register and remove requests to the
 * service as parcels. requestUpdates wraps a ListenerHolder in a LocationCallbackWrapper stored
 * under its CallbackInfo, then writes a request carrying the location parameters and both callback
 * binders. removeAllListeners releases local listeners and pending intents, and sends a removal
 * parcel for each non-null stored wrapper before clearing the maps. Each map is locked on itself
 * while it is read or changed.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import java.util.HashMap;
import java.util.Iterator;

/** @noinspection unused*/
public final class LocationCallbackRegistry {
    /**
     * Session whose source connects to and supplies the service proxy.
     */
    public final SessionHolder client;
    public final HashMap localListeners = new HashMap();
    public final HashMap pendingIntents = new HashMap();
    public final HashMap binderListeners = new HashMap();
    /**
     * stopUpdates sends its request only while this is true and then clears it.
     */
    public boolean isRequesting = false;

    public LocationCallbackRegistry(SessionHolder sessionHolder) {
        client = sessionHolder;
    }

    public final void requestUpdates(LocationRequestParams request, ListenerHolder listenerHolder, FusedCallbackBinder callback) {
        // Ensures the session is connected before the service proxy is fetched below.
        client.source.ensureConnected();
        CallbackInfo key = listenerHolder.callbackInfo;
        IBinder binderListener;
        // A holder without callbackInfo cannot be keyed, so nothing is stored or sent.
        if (key == null) {
            binderListener = null;
        } else {
            synchronized (binderListeners) {
                // Reuses the wrapper already stored under this key, so repeated requests with one
                // key send the same binder.
                binderListener = (LocationCallbackWrapper) binderListeners.get(key);
                if (binderListener == null) {
                    binderListener = new LocationCallbackWrapper(listenerHolder);
                }
                binderListeners.put(key, binderListener);
            }
        }
        if (binderListener == null) {
            return;
        }
        LocationServiceProxy locationServiceProxy = ((LocationServiceProxy) client.source.getService());
        int stubFlags = ParcelHelper.flags;
        // A wrapper that is a local binder exposing the callback interface is used directly;
        // otherwise a stub is built around it.
        IInterface queryLocalInterface2 = binderListener.queryLocalInterface("com.google.android.gms.location.ILocationCallback");
        IInterface locationCallback;
        if (queryLocalInterface2 instanceof LocationCallbackInterface) {
            locationCallback = (LocationCallbackInterface) queryLocalInterface2;
        } else {
            locationCallback = new LocationCallbackStub(binderListener);
        }
        // The result callback is resolved the same way, falling back to a FusedCallbackProxy.
        IInterface queryLocalInterface = callback.queryLocalInterface("com.google.android.gms.location.internal.IFusedLocationProviderCallback");
        IInterface resultCallback;
        if (queryLocalInterface instanceof FusedCallbackBinder) {
            resultCallback = queryLocalInterface;
        } else {
            resultCallback = new FusedCallbackProxy(callback);
        }
        Parcel parcel = locationServiceProxy.obtainRequestParcel();
        int parcelFlags = ParcelHelper.flags;
        parcel.writeInt(1);
        // Fields are written by id between the header calls, and finishObjectHeader takes the
        // returned start offset; field 1 is 1 here and 2 in removeAllListeners, field 2 carries
        // the request, fields 5 and 6 the two binders.
        int headerStart = ByteToNatCodec.beginObjectHeader(parcel, 20293);
        ByteToNatCodec.writeInt(parcel, 1, 1);
        ByteToNatCodec.writeParcelable(parcel, 2, request, 0);
        ByteToNatCodec.writeIBinder(parcel, 5, locationCallback == null ? null : locationCallback.asBinder());
        ByteToNatCodec.writeIBinder(parcel, 6, resultCallback != null ? resultCallback.asBinder() : null);
        ByteToNatCodec.finishObjectHeader(parcel, headerStart);
        // Sent through transactQuietly; no reply from the service is read here.
        locationServiceProxy.transactQuietly(parcel, 59);
    }

    /**
     * Each map is locked and cleared on its own, one after another, never all at once.
     */
    public final void removeAllListeners() {
        synchronized (localListeners) {
            for (Object listener : localListeners.values()) {
                WindowUtils.releaseListener(listener);
            }
            localListeners.clear();
        }
        synchronized (binderListeners) {
            Iterator iterator = binderListeners.values().iterator();
            while (iterator.hasNext()) {
                IBinder binderListener = (LocationCallbackWrapper) iterator.next();
                // Null values are skipped; each remaining wrapper gets its own removal parcel,
                // sent with the same code 59 as registration.
                if (binderListener != null) {
                    LocationServiceProxy locationServiceProxy = ((LocationServiceProxy) client.source.getService());
                    int stubFlags = ParcelHelper.flags;
                    IInterface queryLocalInterface = binderListener.queryLocalInterface("com.google.android.gms.location.ILocationCallback");
                    IInterface locationCallback;
                    if (queryLocalInterface instanceof LocationCallbackInterface) {
                        locationCallback = (LocationCallbackInterface) queryLocalInterface;
                    } else {
                        locationCallback = new LocationCallbackStub(binderListener);
                    }
                    Parcel parcel = locationServiceProxy.obtainRequestParcel();
                    int parcelFlags = ParcelHelper.flags;
                    parcel.writeInt(1);
                    int headerStart = ByteToNatCodec.beginObjectHeader(parcel, 20293);
                    ByteToNatCodec.writeInt(parcel, 1, 2);
                    IBinder callbackBinder = null;
                    if (locationCallback != null) {
                        callbackBinder = locationCallback.asBinder();
                    }
                    ByteToNatCodec.writeIBinder(parcel, 5, callbackBinder);
                    ByteToNatCodec.finishObjectHeader(parcel, headerStart);
                    locationServiceProxy.transactQuietly(parcel, 59);
                }
            }
            // The map is cleared only after every removal has been sent, while its lock is still
            // held.
            binderListeners.clear();
        }
        synchronized (pendingIntents) {
            for (Object pendingIntent : pendingIntents.values()) {
                WindowUtils.releaseListener(pendingIntent);
            }
            pendingIntents.clear();
        }
    }

    /**
     * Does nothing unless isRequesting is set; afterwards the flag is false, so a second call
     * sends nothing.
     */
    public final void stopUpdates() {
        if (isRequesting) {
            SessionHolder holder = client;
            holder.source.ensureConnected();
            LocationServiceProxy locationServiceProxy = ((LocationServiceProxy) holder.source.getService());
            Parcel parcel = locationServiceProxy.obtainRequestParcel();
            int parcelFlags = ParcelHelper.flags;
            parcel.writeInt(0);
            locationServiceProxy.transactQuietly(parcel, 12);
            isRequesting = false;
        }
    }
}
