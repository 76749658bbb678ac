/*
 * A value wrapper around a tag string, equal to and hashed by its text.
 */
package unnamed;

public final class TagWrapper {
    public final String tag;

    public TagWrapper(final String tag) {
        this.tag = tag;
    }

    public final CountryCode getCountry() {
        // Takes characters 4 and 5 as the country code, so the tag needs at least 6 characters or
        // substring throws; for example, "abcdUS" gives "US".
        return CountryCode.of(this.tag.substring(4, 6));
    }
    @Override
    public final boolean equals(final Object obj) {
        // null needs no separate check, because instanceof is false for it.
        return obj instanceof TagWrapper && this.tag.equals(((TagWrapper)obj).tag);
    }
    @Override
    public final int hashCode() {
        return this.tag.hashCode();
    }
    @Override
    public final String toString() {
        return this.tag;
    }
}
