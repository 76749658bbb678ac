package unnamed;

/**
 * Key/value attribute.
 */
public final class CustomAttribute extends Attribute {

	public final String value;
	public final String key;

	/**
	 * Instantiates a new Custom attribute.
	 *
	 * @param key   the key of the attribute
	 * @param value the value of the attribute
	 */
	public CustomAttribute(final String key, final String value) {
		// Nothing is checked for null here, so a null key or value makes equals and hashCode
		// throw.
		this.key = key;
		this.value = value;
	}

	@Override
	public boolean equals(final Object o) {
		if (o == this) {
			return true;
		}

		if (o instanceof CustomAttribute) {
			final Attribute customAttribute = (Attribute) o;
			return key.equals(((CustomAttribute) customAttribute).key) &&
					value.equals(((CustomAttribute) customAttribute).value);
		} else {
			return false;
		}
	}

	@Override
	public int hashCode() {
		int result = 1;
		// The key is mixed in first, so swapping key and value changes the hash. Int overflow
		// wraps.
		result = 1000003 * result ^ key.hashCode();
		result = 1000003 * result ^ value.hashCode();
		return result;
	}

	@Override
	public String toString() {
		final StringBuilder sb = new StringBuilder("CustomAttribute{");
		sb.append("key=");
		sb.append(key);
		sb.append(", value=");
		sb.append(value);
		sb.append("}");
		return sb.toString();
	}
}
