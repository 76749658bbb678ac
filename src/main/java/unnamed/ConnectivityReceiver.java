package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receiver registered by a StorageBase of kind 0 (register/unregister) or by a ReceiverRegistrar.
 * For the first it tells the storage to update itself, for the second it posts the registrar's
 * callback on the registrar's handler while the registrar is registered.
 */
public final class ConnectivityReceiver extends BroadcastReceiver {
    public final int kind;
    public final Object owner;

    public ConnectivityReceiver(int kind, StorageBase storage) {
        this.kind = kind;
        this.owner = storage;
    }

    public ConnectivityReceiver(ReceiverRegistrar registrar) {
        this.kind = 1;
        this.owner = registrar;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        switch (kind) {
            case 0:
                ((StorageBase) owner).onUpdate();
                break;
            default:
                ReceiverRegistrar registrar = (ReceiverRegistrar) owner;
                if (registrar.registered) {
                    registrar.handler.post(registrar.callback);
                }
                break;
        }
    }
}
