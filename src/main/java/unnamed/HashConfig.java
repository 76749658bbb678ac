package unnamed;

public abstract class HashConfig {
	public int passwordLength;
	public final byte[] secret;
	public HmacAlgorithm algorithm;

	public HashConfig(byte[] payload) {
		this.secret = payload;
		// Defaults are 6 digits and SHA1 until a caller changes them.
		this.passwordLength = 6;
		this.algorithm = HmacAlgorithm.SHA1;
	}
}
