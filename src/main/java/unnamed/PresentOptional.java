/*
 * An optional whose isPresent is always true; equality, hashing and text form all come from the
 * held value.
 */
package unnamed;

/**
 * Implementation of an optional containing a reference.
 */
public final class PresentOptional extends OptionalBase {
    public PresentOptional(Object value) {
        super();
        this.value = value;
    }

    @Override
    public Object get() {
        return this.value;
    }

    @Override
    public boolean isPresent() {
        return true;
    }

    @Override
    public boolean equals(Object other) {
        // Equal only to another PresentOptional with an equal value; this calls value.equals, so
        // value must not be null.
        return (other instanceof PresentOptional) && this.value.equals(((PresentOptional) other).value);
    }

    @Override
    public int hashCode() {
        // A fixed offset plus the value's hash, so equal values give equal hashes.
        return 1502476572 + this.value.hashCode();
    }

    @Override
    public String toString() {
        return new StringBuilder().append("Optional.of(").append(this.value).append(")").toString();
    }

    public final Object value;

}
