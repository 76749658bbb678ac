/*
 * Handles ConnectionManager2 while it is not connected. Everything here runs against the manager's
 * shared lock, condition, state and pendingResults.
 */
package unnamed;

import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

/**
 * Not connected: pending results are dropped on entry, connect() moves to the connected state,
 * and connection events are ignored.
 */
public final class DisconnectedState extends ConnectionState {

    public DisconnectedState(ConnectionManager2 manager) {
        super(manager);
    }

    @Override
    public final void begin() {
        manager.pendingResults.clear();
    }

    @Override
    public final void connect() {
        manager.lock.lock();
        try {
            // The new state is installed and begun before signalAll, so a woken waiter already
            // sees a ConnectedState whose begin has run.
            manager.state = new ConnectedState(manager);
            manager.state.begin();
            manager.condition.signalAll();
        } finally {
            manager.lock.unlock();
        }
    }

    @Override
    public final boolean disconnect() {
        // Disconnecting while already disconnected reports success and changes nothing.
        return true;
    }

    @Override
    public final void onConnected(Bundle bundle) {
    }

    @Override
    public final void onConnectionSuspended(int cause) {
    }

    @Override
    public final void onConnectionFailed(ConnectionResult connectionResult, EncryptedItem api, boolean optional) {
    }
}
