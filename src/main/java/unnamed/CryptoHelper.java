/*
 * Decrypts byte arrays with a password-derived key, using the settings in a CipherConfig and the
 * BC security provider. decrypt first hashes the password with hashKey and passes the encoded
 * digest to deriveKey as the PBE password. It then runs a single doFinal with the resulting key.
 * Any listed checked failure along that chain makes decrypt return null instead of throwing, and
 * null input returns null at once.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.Security;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

public final class CryptoHelper {
	public final CipherConfig params;
	public static final int DEFAULT_FLAGS = 0;

	static {
		CryptoHelper.class.toString();
	}

	public CryptoHelper(CipherConfig params) {
		this.params = params;
	}

	public final byte[] decrypt(byte[] data) {
		CipherConfig params = this.params;
		Cipher cipher;
		if (data == null) {
			return null;
		}
		try {
			// The key is rebuilt on every call, so each decrypt repeats the digest and the full
			// PBE iteration count.
			SecretKeySpec keySpec = deriveKey(hashKey(params.password));
			cipher = Cipher.getInstance(params.transformation, Security.getProvider("BC"));
			// Mode 2 is Cipher.DECRYPT_MODE. The paramSpec and random come from the config, so its
			// parameters must match those used when the data was encrypted.
			cipher.init(2, keySpec, params.paramSpec, params.random);
			return cipher.doFinal(data);
		} catch (UnsupportedEncodingException | NoSuchAlgorithmException | NoSuchPaddingException | IllegalBlockSizeException | InvalidKeyException | InvalidAlgorithmParameterException | BadPaddingException e) {
			return null;
		}
	}

	/**
	 * Stretches chars using the config's keyAlgorithm, salt bytes in charsetName, iterations and
	 * keyLength. It then re-wraps the raw key bytes as a key for cipherAlgorithm. Returns null on
	 * any listed failure.
	 */
	public final SecretKeySpec deriveKey(char[] chars) {
		CipherConfig params = this.params;
		SecretKeyFactory factory;

		try {
			factory = SecretKeyFactory
				.getInstance(params.keyAlgorithm, "BC");
			Key tmp = factory.generateSecret(new PBEKeySpec(
				chars,
				params.salt.getBytes(params.charsetName),
				params.iterations,
				params.keyLength
			));
			return new SecretKeySpec(tmp.getEncoded(), params.cipherAlgorithm);
		} catch (UnsupportedEncodingException | NoSuchAlgorithmException | InvalidKeySpecException | NoSuchProviderException e) {
			return null;
		}
	}

	/**
	 * Digests the password's bytes in charsetName and turns the digest into text through
	 * CryptoUtil.encode with argument 1. Its checked exceptions propagate to decrypt, which
	 * catches them.
	 */
	public final char[] hashKey(String password) throws UnsupportedEncodingException, NoSuchAlgorithmException {
		CipherConfig params = this.params;
		MessageDigest digest = MessageDigest.getInstance(params.digestAlgorithm);
		digest.update(password.getBytes(params.charsetName));
		return CryptoUtil.encode(1, digest.digest())
			.toCharArray();
	}
}
