package unnamed;

import java.math.BigInteger;
import java.security.spec.RSAKeyGenParameterSpec;

/** Constants of the key blob kept on the token. */
public final class CryptoConstants {

    /** Public exponent of the RSA key stored in the key blob (65537). */
    public static final BigInteger REFERENCE = RSAKeyGenParameterSpec.F4;

    private CryptoConstants() {
    }
}
