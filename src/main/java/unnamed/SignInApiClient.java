/*
 * Wraps a connection to the sign-in service. The constructor keeps a session id. signIn builds an
 * account request from the client's account, or from a placeholder account plus the saved default
 * account as a hint. It writes that request and the caller's callback binder into a parcel and
 * sends it, and it turns any failure into an error result on those same callbacks. The other
 * overrides tell the base client how to find, bind and describe the service.
 */
package unnamed;

import android.accounts.Account;
import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.internal.Storage;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;

/**
 * Client of the sign-in service: asks it to resolve the account of the client's settings, and has
 * the answer delivered to the given callbacks.
 */
public final class SignInApiClient extends AccountScopedClient {
    /**
     * Used when the settings hold no account; signIn also compares against this name to decide
     * whether to attach the saved default account as a hint.
     */
    static final String DEFAULT_ACCOUNT = "<<default account>>";
    public final int sessionId;

    public SignInApiClient(Context context, Looper looper, ClientSettings settings, int sessionId,
                           ConnectionCallbacks connectionCallbacks, OnConnectionFailedListener failedListener) {
        super(context, looper, 44, settings, connectionCallbacks, failedListener);
        // Sent inside every AccountRequest that signIn builds.
        this.sessionId = sessionId;
    }

    /**
     * Sends the sign-in request; a failure to reach the service is reported to callbacks as an
     * internal error (code 8).
     */
    public final void signIn(SignInCallbacksStub callbacks) {
        Checks.checkNotNull(callbacks, "Expecting a valid ISignInCallbacks");
        try {
            // Falls back to a com.google account named DEFAULT_ACCOUNT when no account was set.
            Account requestAccount = account != null ? account : new Account(DEFAULT_ACCOUNT, "com.google");
            // A hint is looked up only for the placeholder account; a real account is sent with a
            // null hint.
            GoogleSignInAccount hint = DEFAULT_ACCOUNT.equals(requestAccount.name)
                    ? Storage.getInstance(context).getSavedDefaultGoogleSignInAccount() : null;
            ParcelableWrapper request = new ParcelableWrapper(1, new AccountRequest(2, requestAccount, sessionId, hint));
            SignInServiceProxy proxy = (SignInServiceProxy) getService();
            Parcel data = proxy.obtainRequestParcel();
            // The leading 1 marks the parcelable as present before its body is written. The
            // callbacks binder goes after it so the service has a channel for its reply, and the
            // service must read them in this same order.
            data.writeInt(1);
            request.writeToParcel(data, 0);
            data.writeStrongBinder(callbacks);
            proxy.transactVoid(data, 12);
        } catch (RemoteException | RuntimeException e) {
            try {
                // Failure is reported through the same callbacks the request would have used, so a
                // caller waits on one path either way.
                callbacks.onResult(new ResultData(1, new ConnectionResult(8, null), null));
            } catch (RuntimeException ignored) {
                // The callbacks are gone; nothing is left to tell.
            }
        }
    }

    public final void disconnect() {
        // Passes a fixed reason string to the inherited disconnect.
        disconnect("Sign-in client disconnected");
    }

    @Override
    public final boolean requiresSignIn() {
        return true;
    }

    @Override
    public final int getMinApkVersion() {
        return 12451000;
    }

    @Override
    public final String getStartServiceAction() {
        return "com.google.android.gms.signin.service.START";
    }

    @Override
    public final String getServiceDescriptor() {
        return "com.google.android.gms.signin.internal.ISignInService";
    }

    @Override
    public final Feature[] getApiFeatures() {
        return new Feature[0];
    }

    @Override
    public final boolean requiresAccount() {
        // The client may run with no account, which matches the placeholder fallback in signIn.
        return false;
    }

    @Override
    public final IInterface asInterface(IBinder binder) {
        if (binder == null) {
            // Returns null when there is no binder to wrap.
            return null;
        }
        IInterface local = binder.queryLocalInterface("com.google.android.gms.signin.internal.ISignInService");
        // A same-process SignInServiceProxy is reused; anything else is wrapped in a new proxy.
        return local instanceof SignInServiceProxy ? local : new SignInServiceProxy(binder);
    }

    @Override
    public final Bundle getGetServiceRequestExtraArgs() {
        Bundle bundle = new Bundle();
        // The real client package is added as an extra only when it differs from this app's own
        // package name.
        if (!context.getPackageName().equals(clientInfo)) {
            bundle.putString("com.google.android.gms.signin.internal.realClientPackageName", clientInfo);
        }
        return bundle;
    }
}
