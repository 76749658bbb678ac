/*
 * Connected state of a ConnectionManager2: begin only counts a session, while connect and
 * onConnected do nothing because the connection already exists.
 */
package unnamed;

import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

/**
 * Connected: a suspension, a failure or a disconnect return the manager to the disconnected
 * state.
 */
public final class ConnectedState extends ConnectionState {

    public ConnectedState(ConnectionManager2 manager) {
        super(manager);
    }

    @Override
    public final void begin() {
        manager.sessionCount++;
    }

    @Override
    public final void connect() {
    }

    @Override
    public final boolean disconnect() {
        manager.resetToDisconnected();
        // Returning true tells the manager that the disconnect took effect.
        return true;
    }

    @Override
    public final void onConnected(Bundle bundle) {
    }

    @Override
    public final void onConnectionSuspended(int cause) {
        manager.resetToDisconnected();
    }

    @Override
    public final void onConnectionFailed(ConnectionResult connectionResult, EncryptedItem api, boolean optional) {
        manager.resetToDisconnected();
    }
}
