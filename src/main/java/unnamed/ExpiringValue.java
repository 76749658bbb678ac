/*
 * Holds a key, a value and a timestamp with encryption and expiry settings; dirty is the only
 * mutable field, and every instance starts with it false.
 */
package unnamed;

public final class ExpiringValue {
	public final String key;
	public final String value;
	public final long timestamp;
	public boolean dirty;
	public final boolean encrypted;
	public final long expiry;

	/**
	 * Defaults encrypted to false and expiry to 0.
	 */
	public ExpiringValue(String key, String value, long timestamp) {
		this(key, value, timestamp, false, 0);
	}

	public ExpiringValue(String key, String value, long timestamp, boolean encrypted, long expiry) {
		this.key = key;
		this.value = value;
		this.timestamp = timestamp;
		this.dirty = false;
		this.encrypted = encrypted;
		this.expiry = expiry;
	}
}
