/*
 * SHA-256 hash function that holds one MessageDigest, its digest length (32 bytes), a label
 * returned by toString and whether the digest can be cloned.
 */
package unnamed;

import java.io.Serializable;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Sha256HashFunction extends HashFunctionBase implements Serializable {
    public final MessageDigest digest;
    public final int digestLength;
    public final String label;
    public final boolean cloneable;

    public Sha256HashFunction() {
        MessageDigest test;
        try {
            test = MessageDigest.getInstance("SHA-256");
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide SHA-256, so a missing algorithm is treated as
            // impossible.
            throw new AssertionError((Object) e);
        }
        this.digest = test;
        digestLength = digest.getDigestLength();
        label = "Hashing.sha256()";
        cloneable = supportsClone();
    }

    // Whether the digest can be cloned
    private boolean supportsClone() {
        try {
            // A trial clone tests support once at construction, and the copy is then discarded.
            digest.clone();
            return true;
        } catch (CloneNotSupportedException e) {
            return false;
        }
    }

    @Override
    public String toString() {
        return label;
    }
}
