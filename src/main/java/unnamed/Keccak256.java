package unnamed;

import org.bouncycastle.jcajce.provider.digest.Keccak;

/**
 * Keccak-256 (the Ethereum hash, not SHA3-256), from BouncyCastle.
 */
public final class Keccak256 {

    private Keccak256() {
    }

    public static byte[] digest(byte[] data) {
        return new Keccak.Digest256().digest(data);
    }
}
