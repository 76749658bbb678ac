/*
 * Wraps a BigInteger as a NumericValueHolder reporting kind 1; equality and hash code depend on
 * the wrapped value alone.
 */
package unnamed;

import java.math.BigInteger;

/**
 * The type Numeric value implementation
 */
public class  NumericValue implements NumericValueHolder {

    /**
     * A null value makes equals and hashCode throw NullPointerException.
     */
    public NumericValue(final BigInteger bigInteger) {
        this.value = bigInteger;
    }

    public final BigInteger value;

    @Override
    public int getKind() {
        return 1;
    }

    /**
     * Gets internal value
     *
     * @return the internal value
     */
    @Override
    public BigInteger getValue() {
        return value;
    }

    @Override
    public boolean equals(final Object object) {
		if (this == object) {
			return true;
		}

	    // The instanceof test admits subclasses, so a subclass wrapping an equal BigInteger
	    // compares equal.
	    if (!(object instanceof NumericValue)) {
		    return false;
	    }

	    final NumericValue nValue = (NumericValue) object;

	    return value.equals(nValue.value);
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }
}
