package unnamed;

import android.util.Base64;

import java.security.NoSuchAlgorithmException;

/**
 * The cipher of a shared label package (LoadLabelFromQrDialog): a CryptoHelper set up from the
 * symmetric key label's key, the package salt and IV. The key and salt bytes become the
 * password and salt texts of the CipherConfig as Base64 (no wrap).
 */
public final class CryptoCipher {
    public CryptoHelper helper;

    public final void init(byte[] key, byte[] salt, byte[] iv) throws NoSuchAlgorithmException {
        this.helper = new CryptoHelper(new CipherConfig(Base64.encodeToString(key, Base64.NO_WRAP),
                Base64.encodeToString(salt, Base64.NO_WRAP), iv));
    }
}
