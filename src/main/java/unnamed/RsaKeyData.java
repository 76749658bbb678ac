package unnamed;

/**
 * A generated RSA key pair as big-endian byte arrays: the public modulus and exponent, and the
 * private modulus and exponent.
 */
public final class RsaKeyData {
    public final int kind;
    public byte[] modulus;
    public byte[] publicExponent;
    public byte[] privateModulus;
    public byte[] privateExponent;

    public RsaKeyData(int kind) {
        this.kind = kind;
    }
}
