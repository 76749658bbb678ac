package unnamed;

public abstract class HashConfig {
	public int cost;
	public final byte[] payload;
	public HmacAlgorithm algorithm;

	public HashConfig(byte[] payload) {
		this.payload = payload;
		// Defaults are cost 6 and SHA1 until a caller changes them.
		this.cost = 6;
		this.algorithm = HmacAlgorithm.SHA1;
	}
}
