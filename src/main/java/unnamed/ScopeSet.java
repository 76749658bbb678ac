package unnamed;

import com.google.android.gms.common.api.Scope;

import java.util.HashSet;

/**
 * The OAuth scopes a client asks for.
 */
public final class ScopeSet extends HashSet<Scope> {
}
