package unnamed;

import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

import java.util.concurrent.locks.Lock;

/**
 * Two client connections that count as one: the API clients (first) and the sign-in client
 * (second). It reports connected once both have connected (the sign-in one may instead need
 * sign-in), and failed as soon as one has failed. The fields are guarded by lock.
 */
public final class CompositeClient {

    /** One of the two connections. */
    public interface Part {
        void suspend(int cause);

        void disconnect();
    }

    /** Told of the outcome of both connections. */
    public interface Callbacks {
        void onConnected(Bundle connectionHint);

        void onFailed(ConnectionResult result);

        void onSuspended(int cause);
    }

    public final Lock lock;
    public final Part firstClient;
    public final Part secondClient;
    public final Callbacks callbacks;
    public Bundle pendingBundle;
    public ConnectionResult firstResult;
    public ConnectionResult secondResult;
    public boolean suspending;

    public CompositeClient(Lock lock, Part firstClient, Part secondClient, Callbacks callbacks) {
        this.lock = lock;
        this.firstClient = firstClient;
        this.secondClient = secondClient;
        this.callbacks = callbacks;
    }

    /** Reports once both results are known, or a failure at once. Called under lock. */
    public static void onStateChanged(CompositeClient client) {
        ConnectionResult first = client.firstResult;
        ConnectionResult second = client.secondResult;
        if (first != null && !first.isSuccess()) {
            if (second != null && second.isSuccess()) {
                client.secondClient.disconnect();
            }
            client.report(first);
        } else if (first != null && second != null) {
            // Code 4 (SIGN_IN_REQUIRED) leaves the API clients usable.
            if (second.isSuccess() || second.getErrorCode() == 4) {
                Bundle hint = client.pendingBundle;
                client.pendingBundle = null;
                client.firstResult = null;
                client.secondResult = null;
                client.callbacks.onConnected(hint);
            } else {
                client.firstClient.disconnect();
                client.report(second);
            }
        }
    }

    private void report(ConnectionResult result) {
        firstResult = null;
        secondResult = null;
        callbacks.onFailed(result);
    }
}
