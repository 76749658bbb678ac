package unnamed;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.spec.IvParameterSpec;

/**
 * Settings CryptoHelper derives its key and cipher from: the password is digested
 * (digestAlgorithm), stretched with salt, iterations and keyLength (keyAlgorithm, PBKDF2) and used
 * as a cipherAlgorithm key for transformation with paramSpec (the IV) and random.
 */
public final class CipherConfig {
    public String password;
    public String salt;
    public String charsetName = "UTF8";
    public String digestAlgorithm = "SHA1";
    public String keyAlgorithm = "PBKDF2WithHmacSHA1";
    public String cipherAlgorithm = "AES";
    public String transformation = "AES/CBC/PKCS5Padding";
    public int iterations = 1;
    public int keyLength = 256;
    public AlgorithmParameterSpec paramSpec;
    public SecureRandom random;

    /**
     * Default settings for a password, salt and 16-byte IV.
     */
    public CipherConfig(String password, String salt, byte[] iv) throws NoSuchAlgorithmException {
        this.password = password;
        this.salt = salt;
        this.paramSpec = new IvParameterSpec(iv);
        this.random = SecureRandom.getInstance("SHA1PRNG");
    }
}
