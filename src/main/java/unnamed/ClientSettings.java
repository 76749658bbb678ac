package unnamed;

import android.accounts.Account;

import com.google.android.gms.common.api.Scope;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * What a client is built with: the account, the scopes it requires, the extra scopes of optional
 * APIs (a map whose values are scope collections), the names of the real client and the sign-in
 * options. scopes holds the required and the optional scopes together.
 */
public final class ClientSettings {
    public final Account account;
    public final Set<Scope> requiredScopes;
    public final Set<Scope> scopes;
    public final Map optionalApiSettings;
    public final String packageName;
    public final String clientInfo;
    public final SignInOptions signInOptions;

    public ClientSettings(Account account, ScopeSet requiredScopes, Map optionalApiSettings,
                          String packageName, String clientInfo, SignInOptions signInOptions) {
        this.account = account;
        this.requiredScopes = requiredScopes == null ? Collections.<Scope>emptySet() : Collections.<Scope>unmodifiableSet(requiredScopes);
        this.optionalApiSettings = optionalApiSettings == null ? Collections.emptyMap() : optionalApiSettings;
        this.packageName = packageName;
        this.clientInfo = clientInfo;
        this.signInOptions = signInOptions == null ? SignInOptions.DEFAULT : signInOptions;
        HashSet<Scope> all = new HashSet<>(this.requiredScopes);
        for (Object extra : this.optionalApiSettings.values()) {
            all.addAll((Collection<Scope>) extra);
        }
        this.scopes = Collections.unmodifiableSet(all);
    }
}
