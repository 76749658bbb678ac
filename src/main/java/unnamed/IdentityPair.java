/*
 * Hash key that matches on the exact object reference plus an int code, ignoring the object's own
 * equals.
 */
package unnamed;

public final class IdentityPair {
    public final Object identity;
    public final int code;

    public IdentityPair(int code, Object identity) {
        this.identity = identity;
        this.code = code;
    }

    public final boolean equals(Object obj) {
        if (!(obj instanceof IdentityPair)) {
            return false;
        }
        IdentityPair identityPair = (IdentityPair) obj;
        return this.identity == identityPair.identity && this.code == identityPair.code;
    }

    public final int hashCode() {
        // Uses identityHashCode so the hash agrees with the reference comparison in equals.
        return (System.identityHashCode(this.identity) * 65535) + this.code;
    }
}
