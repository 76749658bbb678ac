package unnamed;

/**
 * Represents an external library.
 */
public final class LibraryVersion {

	public final String libraryName;
	public final String version;

	/**
	 * Returns a new {@code LibraryVersion} instance.
	 *
	 * @param libraryName name of the library
	 * @param version version of the library.
	 */
	public LibraryVersion(final String libraryName, final String version) {
		// Both fields are checked here, so equals and hashCode can rely on non-null values. If
		// both are null, libraryName is the one reported.
		if (libraryName == null) {
			throw new NullPointerException("Null libraryName");
		}
		this.libraryName = libraryName;
		if (version == null) {
			throw new NullPointerException("Null version");
		}
		this.version = version;
	}

	@Override
	public boolean equals(final Object o) {
		if (o == this) {
			return true;
		}

		if (o instanceof LibraryVersion) {
			final LibraryVersion other = (LibraryVersion) o;
			return libraryName.equals(other.libraryName) && version.equals(other.version);
		}
		return false;
	}

	@Override
	public int hashCode() {
		int result = 1;
		// Multiply by 1000003, then XOR; overflow wraps. Because libraryName goes in first,
		// swapping the two strings changes the hash.
		result = 1000003 * result ^ libraryName.hashCode();
		result = 1000003 * result ^ version.hashCode();
		return result;
	}

	@Override
	public String toString() {
		return "LibraryVersion{libraryName=" + libraryName + ", version=" + version + "}";
	}
}
