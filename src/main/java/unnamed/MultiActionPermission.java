/*
 * Permission whose action set holds only its own name. Equality and hashing follow that set, and
 * implies accepts another instance with the same name or with actions covered by this set.
 */
package unnamed;

import java.security.Permission;
import java.util.HashSet;

public final class MultiActionPermission extends Permission {
    public final HashSet actions;

    public MultiActionPermission(String permission) {
        super(permission);
        HashSet<String> set = new HashSet<String>();
        this.actions = set;
        set.add(permission);
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof MultiActionPermission)) {
            return false;
        }
        MultiActionPermission other = (MultiActionPermission) obj;
        return this.actions.equals(other.actions);
    }

    @Override
    public final String getActions() {
        // Prints the set, so a permission named "read" reports "[read]".
        return actions.toString();
    }

    @Override
    public final int hashCode() {
        return actions.hashCode();
    }

    @Override
    public final boolean implies(Permission other) {
        // Any other Permission type is never implied, whatever its name.
        if (!(other instanceof MultiActionPermission)) {
            return false;
        }
        MultiActionPermission multiPerm = (MultiActionPermission) other;
        if (getName().equals(multiPerm.getName())) {
            return true;
        }
        return actions.containsAll(multiPerm.actions);
    }
}
