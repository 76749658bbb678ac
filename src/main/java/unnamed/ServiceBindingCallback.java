package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public final class ServiceBindingCallback extends LoaderRequest {
    public final IBinder binder;

    public ServiceBindingCallback(final EventOwner connector, final int what, final IBinder binder, final Bundle payload) {
        super(connector, what, payload);
        this.connector = connector;
        this.binder = binder;
    }

    @Override
    public void handleResult(final EventType eventType) {
        // The optional listener is notified before the connector delivers the result.
        final ResultListener listener = connector.listener;
        if (listener != null) {
            listener.onResult(eventType);
        }
        connector.deliverResult(eventType);
    }

    @Override
    public boolean checkValid() {
        String caption;
        try {
            ByteToNatCodec.checkNotNull(binder);
            caption = binder.getInterfaceDescriptor();
        } catch (RemoteException e) {
            return false;
        }
        // The binder must report exactly the connector's descriptor. A null caption never matches.
        if (!connector.getDescriptor().equals(caption)) {
            final String valueOf = String.valueOf(connector.getDescriptor());
            StringBuilder sb = new StringBuilder(valueOf.length() + 34 + String.valueOf(caption).length());
            return false;
        }
        final IInterface serviceInterface = connector.toInterface(binder);
        // Tries a transition from 2 to 4, and from 3 to 4 only if the first fails. If neither
        // succeeds, the interface is refused.
        if (serviceInterface == null || !(EventOwner.tryTransition(connector, 2, 4, serviceInterface) || EventOwner.tryTransition(connector, 3, 4, serviceInterface))) {
            return false;
        }
        // The service field is cleared and the connection closed only after a successful
        // transition.
        connector.service = null;
        Connection conn = connector.connection;
        if (conn != null) conn.close();
        return true;
    }

    public final EventOwner connector;
}
