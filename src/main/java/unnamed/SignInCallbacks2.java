/*
 * Receives connection results for one API client and applies a sign-in failure to the connection
 * registered under its key. dispatch does not act directly but posts a KeyGenRunnable to the
 * host's handler. onSignInFailed must run on that handler's thread, which its assertion checks.
 */
package unnamed;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.internal.ApiKey;

import java.util.Set;

public final class SignInCallbacks2 implements ConnectionReportCallbacks {
    public final ApiClient signInOptions;
    public final ApiManager host;
    public final ApiKey listenerKey;
    public AccountAccessor client;
    public Set pendingScopes;
    public boolean signingIn;

    public SignInCallbacks2(ApiManager hosting, AccountScopedClient options, ApiKey key) {
        this.host = hosting;
        this.client = null;
        this.pendingScopes = null;
        this.signingIn = false;
        this.signInOptions = options;
        this.listenerKey = key;
    }

    @Override
    public final void dispatch(ConnectionResult connectionResult) {
        host.handler.post(new KeyGenRunnable(8, this, connectionResult));
    }

    public final void onSignInFailed(ConnectionResult result) {
        // When no connection is registered for listenerKey, nothing is done.
        entry apiClientConnection = (entry) host.clients.get(this.listenerKey);
        if (apiClientConnection != null) {
            ByteToNatCodec.assertOnHandlerThread(apiClientConnection.manager.handler);
            EventOwner apiClient = apiClientConnection.client;
            String valueOf = String.valueOf(result);
            // The capacity is only a size hint; the message reads "onSignInFailed for <client
            // class> with <result>". The connection then receives the failure with null as its
            // second argument.
            apiClient.disconnect(new StringBuilder((apiClient.getClass().getName().length() + 25) + valueOf.length()).append("onSignInFailed for ").append(apiClient.getClass().getName()).append(" with ").append(valueOf).toString());
            apiClientConnection.handleConnectionFailure(result, null);
        }
    }
}
