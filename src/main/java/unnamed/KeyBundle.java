package unnamed;

import org.bouncycastle.crypto.Digest;
import org.bouncycastle.crypto.generators.PKCS5S2ParametersGenerator;
import org.bouncycastle.crypto.params.KeyParameter;

/**
 * Two uses share this class.
 * KeyBundle(int): the token's RSA key. keyData is the modulus, encryptedData the public exponent,
 * transientData and transientKey the private modulus and exponent (cleared before a bundle is
 * shown or shared).
 * KeyBundle(PasswordParams): PBKDF2 over password, salt and iterations with the given digest's
 * HMAC (the BIP39 seed derivation).
 */
public final class KeyBundle {

    public final int kind;
    public Object keyData;
    public Object encryptedData;
    public Object transientData;
    public Object transientKey;

    public final Digest digest;
    public byte[] password;
    public byte[] salt;
    public int iterations;

    public KeyBundle(int kind) {
        this.kind = kind;
        this.digest = null;
    }

    public KeyBundle(PasswordParams digest) {
        this.kind = 0;
        this.digest = digest;
    }

    /** Derives keySize bits from password, salt and iterations. */
    public final ByteArrayCopy deriveKey(int keySize) {
        PKCS5S2ParametersGenerator generator = new PKCS5S2ParametersGenerator(this.digest);
        generator.init(this.password, this.salt, this.iterations);
        byte[] key = ((KeyParameter) generator.generateDerivedParameters(keySize)).getKey();
        return new ByteArrayCopy(key, key.length);
    }
}
