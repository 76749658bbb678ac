/*
 * Bridges Play services connection events to a sign-in flow. Once connected, it asks client to
 * sign in with itself as the callback. A suspension disconnects client, sign-in results are posted
 * to handler's thread inside a KeyGenRunnable, and connection failures go to stateListener. The
 * constructor sets neither client nor stateListener, so both must be assigned before any callback
 * arrives.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;

import java.util.Set;

public final class ApiClientCallbacks extends BaseConnectionClient implements ConnectionCallbacks, OnConnectionFailedListener {
    public static final ListenerHolder2 DEFAULT_LISTENER = SignInConstants.CLIENT_KEY;
    public final Context context;
    public final Handler handler;
    public final ListenerHolder2 failedListener;
    public SignInApiClient client;
    public final Set scopes;
    public final ClientSettings settings;
    public SignInCallbacks2 stateListener;

    /**
     * The scopes come from settings.requiredScopes, and failedListener is always the shared
     * DEFAULT_LISTENER.
     */
    public ApiClientCallbacks(Context context, Handler3 handler, ClientSettings settings) {
        this.context = context;
        this.handler = handler;
        this.settings = settings;
        this.scopes = settings.requiredScopes;
        this.failedListener = DEFAULT_LISTENER;
    }

    @Override
    public final void onConnected(Bundle bundle) {
        this.client.signIn(this);
    }

    @Override
    public final void onConnectionSuspended(int cause) {
        this.client.disconnect();
    }

    @Override
    public final void onResult(ResultData result) {
        // Posting hands the result to the handler's looper thread instead of handling it on the
        // calling thread.
        KeyGenRunnable runnable = new KeyGenRunnable(10, this, result);
        this.handler.post(runnable);
    }

    @Override
    public final void onConnectionFailed(ConnectionResult result) {
        SignInCallbacks2 listener = this.stateListener;
        listener.onSignInFailed(result);
    }
}
