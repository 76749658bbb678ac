package unnamed;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * One shared SHA-256 digest for Base58 checksums; users lock it while they reset, feed and read
 * it.
 */
public final class HashUtil {
    public static final MessageDigest digest;

    static {
        try {
            digest = MessageDigest.getInstance("SHA-256");
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private HashUtil() {
    }
}
