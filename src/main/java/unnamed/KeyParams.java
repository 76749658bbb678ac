package unnamed;

import java.math.BigInteger;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.RSAPrivateKeySpec;
import java.security.spec.RSAPublicKeySpec;

/**
 * An RSA key used by ProxyHandler.rsaEncrypt and rsaDecrypt: the modulus, the public exponent and,
 * when known, the private exponent. keySize is the modulus length in bits, rounded up to a whole
 * byte, so keySize / 8 is the block size.
 */
public final class KeyParams {
    public final BigInteger modulus;
    public final BigInteger publicExponent;
    public final BigInteger privateExponent;
    public final int keySize;

    public KeyParams(byte[] modulus, byte[] publicExponent, byte[] privateExponent) {
        this.modulus = new BigInteger(1, modulus);
        this.publicExponent = new BigInteger(1, publicExponent);
        this.privateExponent = privateExponent == null ? null : new BigInteger(1, privateExponent);
        this.keySize = (this.modulus.bitLength() + 7) / 8 * 8;
    }

    /** The public key, or null when the key factory refuses it. */
    public static PublicKey publicKey(KeyParams params) {
        try {
            return ProxyHandler.rsaKeyFactory().generatePublic(new RSAPublicKeySpec(params.modulus, params.publicExponent));
        } catch (InvalidKeySpecException e) {
            return null;
        }
    }

    /** The private key, or null when no private exponent is known or the factory refuses it. */
    public static PrivateKey privateKey(KeyParams params) {
        if (params.privateExponent == null) {
            return null;
        }
        try {
            return ProxyHandler.rsaKeyFactory().generatePrivate(new RSAPrivateKeySpec(params.modulus, params.privateExponent));
        } catch (InvalidKeySpecException e) {
            return null;
        }
    }
}
