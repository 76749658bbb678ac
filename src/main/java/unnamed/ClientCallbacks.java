package unnamed;

import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

/**
 * Connection callbacks of one API client: connected (with the connection hint), suspended (with
 * the cause) and failed (with the result). connectionManager is the manager the events go to.
 */
public abstract class ClientCallbacks {
    public ConnectionManager2 connectionManager;

    public abstract void onBundle(Bundle bundle);

    public abstract void onStatus(int status);

    public abstract void onPayload(ConnectionResult ref);
}
