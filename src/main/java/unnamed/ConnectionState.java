package unnamed;

import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

/**
 * One state of a ConnectionManager2. The manager forwards each call and event to its current
 * state; disconnect() tells whether the disconnect took effect.
 */
public abstract class ConnectionState {
    public final ConnectionManager2 manager;

    public ConnectionState(ConnectionManager2 manager) {
        this.manager = manager;
    }

    public abstract void begin();

    public abstract void connect();

    public abstract boolean disconnect();

    public abstract void onConnected(Bundle bundle);

    public abstract void onConnectionSuspended(int cause);

    public abstract void onConnectionFailed(ConnectionResult connectionResult, EncryptedItem api, boolean optional);
}
