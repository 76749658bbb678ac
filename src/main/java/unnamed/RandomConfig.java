package unnamed;

import java.math.BigInteger;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.RSAPrivateKeySpec;
import java.security.spec.RSAPublicKeySpec;

/**
 * An RSA key given by its modulus and exponent (as the token's key bundle holds them), with the
 * size of the modulus in bits and the random source a job using the key runs with. The caller
 * fills secureRandom from the algorithm name.
 */
public final class RandomConfig {
    public final byte[] modulus;
    public final byte[] exponent;
    public final int keySize;
    public Object algorithm;
    public SecureRandom secureRandom;

    public RandomConfig(byte[] modulus, byte[] exponent) {
        this.modulus = modulus;
        this.exponent = exponent;
        this.keySize = new BigInteger(1, modulus).bitLength();
        this.algorithm = "SHA1PRNG";
    }

    public static RandomConfig create(byte[] modulus, byte[] exponent) {
        return new RandomConfig(modulus, exponent);
    }

    /** The key as an RSA private key (exponent = private exponent); null when it is no valid key. */
    public static PrivateKey privateKey(RandomConfig config) {
        try {
            return ProxyHandler.rsaKeyFactory().generatePrivate(new RSAPrivateKeySpec(new BigInteger(1, config.modulus), new BigInteger(1, config.exponent)));
        } catch (InvalidKeySpecException e) {
            return null;
        }
    }

    /** The key as an RSA public key (exponent = public exponent); null when it is no valid key. */
    public static PublicKey publicKey(RandomConfig config) {
        try {
            return ProxyHandler.rsaKeyFactory().generatePublic(new RSAPublicKeySpec(new BigInteger(1, config.modulus), new BigInteger(1, config.exponent)));
        } catch (InvalidKeySpecException e) {
            return null;
        }
    }
}
