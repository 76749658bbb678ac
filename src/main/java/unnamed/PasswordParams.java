package unnamed;

import org.bouncycastle.crypto.digests.SHA512Digest;

/**
 * The digest of the PBKDF2 pseudo-random function used for BIP39 seeds: HMAC-SHA512.
 */
public final class PasswordParams extends SHA512Digest {
}
