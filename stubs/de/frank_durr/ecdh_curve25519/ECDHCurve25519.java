package de.frank_durr.ecdh_curve25519;

import java.security.SecureRandom;

import org.bouncycastle.math.ec.rfc7748.X25519;

/**
 * Stands in for de.frank_durr.ecdh_curve25519.ECDHCurve25519 (a native X25519 library, not served
 * by any registry): the same three calls, handed on to BouncyCastle's X25519 (served with
 * bitcoinj). Keys and secrets are 32 bytes.
 */
public final class ECDHCurve25519 {

    private ECDHCurve25519() {
    }

    /** A new clamped private key from the given random source. */
    public static byte[] generate_secret_key(SecureRandom random) {
        final byte[] secretKey = new byte[X25519.SCALAR_SIZE];
        X25519.generatePrivateKey(random, secretKey);
        secretKey[0] &= (byte) 248;
        secretKey[31] &= (byte) 127;
        secretKey[31] |= (byte) 64;
        return secretKey;
    }

    /** The public key (base point times the private key). */
    public static byte[] generate_public_key(byte[] secretKey) {
        final byte[] publicKey = new byte[X25519.POINT_SIZE];
        X25519.scalarMultBase(secretKey, 0, publicKey, 0);
        return publicKey;
    }

    /** The shared secret of a private key and the peer's public key. */
    public static byte[] generate_shared_secret(byte[] secretKey, byte[] publicKey) {
        final byte[] sharedSecret = new byte[X25519.POINT_SIZE];
        X25519.scalarMult(secretKey, 0, publicKey, 0, sharedSecret, 0);
        return sharedSecret;
    }
}
