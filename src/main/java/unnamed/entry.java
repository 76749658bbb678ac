package unnamed;

import com.google.android.gms.common.ConnectionResult;

/**
 * The connection of one API client under an ApiManager. failure and failureCause hold the last
 * connection failure until a new attempt.
 */
public final class entry {
    public final ApiManager manager;
    public final EventOwner client;
    public ConnectionResult failure;
    public Exception failureCause;

    public entry(ApiManager manager, EventOwner client) {
        this.manager = manager;
        this.client = client;
    }

    /** Must run on the manager's handler thread. */
    public final void handleConnectionFailure(ConnectionResult result, Exception cause) {
        ByteToNatCodec.assertOnHandlerThread(manager.handler);
        this.failure = result;
        this.failureCause = cause;
    }
}
