package unnamed;

import android.accounts.Account;

import com.google.android.gms.common.api.Scope;

import java.util.Set;

/**
 * A client that acts for an account, with a set of scopes.
 */
public interface AccountClient {
    Account getAccount();

    Set<Scope> getScopes();
}
