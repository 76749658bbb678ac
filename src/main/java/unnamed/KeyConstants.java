package unnamed;

import java.math.BigInteger;

/**
 * DEFAULT is the number of BIP32 derivation steps; NONCE is the RSA public exponent (65537) that
 * goes with a modulus read from the token.
 */
public final class KeyConstants {

    public static final int DEFAULT = 5;

    public static final BigInteger NONCE = BigInteger.valueOf(65537);
}
