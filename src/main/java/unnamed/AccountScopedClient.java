package unnamed;

import android.accounts.Account;
import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.GmsClientSupervisor;

import java.util.Collections;
import java.util.Iterator;
import java.util.Set;

/**
 * A subclass of {@link EventOwner} intended for use with clients
 * which require an account and a set of scopes.
 */
public abstract class AccountScopedClient extends EventOwner
        implements ApiClient, AccountClient {
    /**
     * The Account.
     */
    public final Account account;

    /**
     * The Scopes.
     */
    public final Set<Scope> scopes;

    /**
     * Constructs a new {@link AccountScopedClient}.
     *
     * @param context  the context
     * @param looper   the looper
     * @param groupId  the group id
     * @param settings the settings
     * @param qe       the connection listener
     * @param ta       the failure listener
     */
    public AccountScopedClient(final Context context, final Looper looper,
                                  final int groupId,
                                  final ClientSettings settings,
                                  final ConnectionCallbacks qe,
                                  final OnConnectionFailedListener ta) {
        // Null listeners fail in checkNotNull while the superclass arguments are built.
        super(context, looper, GmsClientSupervisor.getInstance(context),
                GoogleApiAvailability.getInstance(), groupId,
                new ReedSolomonWorker(3, Utils.checkNotNull(qe)),
                new ProxyHandler(Utils.checkNotNull(ta)), settings.clientInfo);
        this.account =
                settings.account;

        Set<Scope> scopes = settings.scopes;
        Iterator<Scope> scopesIterator = scopes.iterator();
        while (scopesIterator.hasNext()) {
            Scope next = scopesIterator.next();
            if (!scopes.contains(next)) {
                throw new IllegalStateException("Expanding scopes is not "
                        + "permitted, use implied scopes instead");
            }
        }

        // The set from settings is kept by reference, so later changes to it show here.
        this.scopes = scopes;
    }

    /**
     * Returns the scopes when sign-in is required, otherwise an empty set.
     *
     * @return the scopes
     */
    @Override
    public final Set getConnectionlessScopes() {
        // Scopes are reported only when sign-in is required. Otherwise an immutable empty set is
        // returned.
        return requiresSignIn() ? scopes :
                Collections.emptySet();
    }

    /**
     * Gets the account of this client.
     *
     * @return the account
     */
    @Override
    public final Account getAccount() {
        return account;
    }

    @Override
    public final Set<Scope> getScopes() {
        return scopes;
    }

    /**
     * Intentionally a no-op.
     */
    @Override
    public final void prepare() {

    }
}
