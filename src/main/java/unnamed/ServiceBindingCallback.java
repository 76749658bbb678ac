/*
 * Handles the result of binding to a remote service for an EventOwner connector. checkValid
 * accepts the binder only when three things hold: its interface descriptor matches the
 * connector's, asInterface yields a non-null interface, and the connector moves from state 2 or 3
 * to state 4. handleResult passes a ConnectionResult to the optional failure listener and then to
 * the connector.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.common.ConnectionResult;

public final class ServiceBindingCallback extends LoaderRequest {
    public final IBinder binder;

    public ServiceBindingCallback(final EventOwner connector, final int what, final IBinder binder, final Bundle payload) {
        super(connector, what, payload);
        this.connector = connector;
        this.binder = binder;
    }

    @Override
    public void handleResult(final ConnectionResult eventType) {
        // The optional failure listener is notified before the connector records the result.
        final ResultListener listener = connector.failedListener;
        if (listener != null) {
            listener.onResult(eventType);
        }
        connector.emit(eventType);
    }

    @Override
    public boolean checkValid() {
        String caption;
        try {
            ByteToNatCodec.checkNotNull(binder);
            caption = binder.getInterfaceDescriptor();
        } catch (RemoteException e) {
            // A binder whose descriptor cannot be read makes the check fail rather than throw.
            return false;
        }
        // Any mismatch, including a null descriptor from the binder, returns false.
        if (!connector.getServiceDescriptor().equals(caption)) {
            final String valueOf = String.valueOf(connector.getServiceDescriptor());
            StringBuilder sb = new StringBuilder(valueOf.length() + 34 + String.valueOf(caption).length());
            return false;
        }
        final IInterface serviceInterface = connector.asInterface(binder);
        // State 2 is tried first; if that transition succeeds, the move from 3 is never attempted.
        if (serviceInterface == null || !(EventOwner.tryTransition(connector, 2, 4, serviceInterface) || EventOwner.tryTransition(connector, 3, 4, serviceInterface))) {
            return false;
        }
        // The last failure is cleared and the connection listener told only after a successful
        // transition.
        connector.lastEvent = null;
        Connection conn = connector.connection;
        if (conn != null) conn.close();
        return true;
    }

    public final EventOwner connector;
}
