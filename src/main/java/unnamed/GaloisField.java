package unnamed;

/**
 * This class represents a finite field GF(2<sup>m</sup>) with
 * {@code m <= 31}.
 */
public final class GaloisField {

    /**
     * Degree of this field.
     */
    public int degree;

    /**
     * Irreducible polynomial of this field, one bit per coefficient.
     */
    public final int polynomial;

    /**
     * Construct the finite field GF(2<sup>m</sup>) given its binary
     * representation.
     * @param bytes The byte array representing this field.
     */
    public GaloisField(final byte[] bytes) {
        // The encoding is exactly four bytes, holding one int in little-endian order.
        if (bytes.length != Integer.BYTES) {
            throw new IllegalArgumentException("byte array is not an encoded"
                    + " finite field");
        }

        // Each byte is masked with 0xff so a negative byte is not sign-extended into the higher
        // bits. For example, bytes {1, 2, 0, 0} give 0x0201.
        polynomial = bytes[0] & 0x000000ff | (bytes[1] & 0x000000ff) << 8
                | (bytes[2] & 0x000000ff) << 16 | (bytes[3] & 0x000000ff) << 24;

        boolean isValid = true;
        if (polynomial == 0) {
            isValid = false;
        } else {
            // Irreducibility test: gcd(x^(2^i) + x, polynomial) must be 1
            // for every i up to half the degree.
            int u = Utils.degree(polynomial) >>> 1;
            // The value 2 is the polynomial x. Each squaring mod polynomial turns x^(2^i) into
            // x^(2^(i+1)).
            int x = 2;
            for (int i = 0; i < u; i++) {
                x = Utils.multiplyMod(x, x, polynomial);
                // In GF(2), addition is XOR, so flipping bit 1 adds x.
                int gcd = x ^ 0x00000002;
                // Euclid's algorithm on binary polynomials. When divisor reaches zero, gcd holds
                // the result.
                for (int divisor = polynomial; divisor != 0;) {
                    int remainder = Utils.remainder(gcd, divisor);
                    gcd = divisor;
                    divisor = remainder;
                }
                if (gcd != 1) {
                    isValid = false;
                    break;
                }
            }
        }

        if (!isValid) {
            throw new IllegalArgumentException("byte array is not an encoded"
                    + " finite field");
        }

        // The degree is set only after the polynomial has passed the test.
        degree = Utils.degree(polynomial);
    }

    /**
     * Multiply an element by another element in this field.
     * @param a One element.
     * @param b Another element.
     * @return The result.
     */
    public final int multiply(final int a, final int b) {
        return Utils.multiplyMod(a, b, polynomial);
    }

    /**
     * Returns {@code true} if the supplied element is a valid element from
     * this field.
     * @param a The element.
     * @return {@code true} if it is an element in this field.
     */
    public final boolean isElement(final int a) {
        // For degree 31, 1 << 31 wraps to a negative int, so only the sign is checked.
        if (degree == 31) {
            return a >= 0;
        }
        return a >= 0 && a < (1 << degree);
    }

    /**
     * Compute the multiplicative inverse of an element.
     * @param a The element.
     * @return The multiplicative inverse.
     */
    public final int inverse(final int a) {
        // a^(2^m - 2) is a^-1 for nonzero a. For degree 31 the subtraction wraps to 2^31 - 2,
        // which is still the right exponent.
        int exp = (1 << degree) - 2;

        if (exp == 0) {
            return 1;
        }

        // Zero has no inverse, and 0 is returned for it.
        if (a == 0) {
            return 0;
        }

        if (a == 1) {
            return 1;
        }

        int base;
        int negativeExp;
        if (exp < 0) {
            base = inverse(a);
            negativeExp = -exp;
        } else {
            base = a;
            negativeExp = exp;
        }

        // Square-and-multiply. With degree 3, exp is 6 (binary 110), so result = a^2 * a^4.
        int result = 1;
        while (negativeExp != 0) {
            if ((negativeExp & 1) == 1) {
                result = multiply(result, base);
            }

            base = multiply(base, base);
            negativeExp >>>= 1;
        }

        return result;
    }

    /**
     * Compute if another object is equal to this object.
     * @param obj Another object.
     * @return Whether the object is equal to this object.
     */
    @Override
    public final boolean equals(final Object obj) {
        if ((obj == null) || !(obj instanceof GaloisField)) {
            return false;
        }
        GaloisField other = (GaloisField) obj;
        // degree is derived from polynomial, so hashing polynomial alone stays consistent with
        // equals.
        return degree == other.degree && polynomial == other.polynomial;
    }

    /**
     * Returns the hash code for this field.
     * @return The hash code.
     */
    @Override
    public final int hashCode() {
        return polynomial;
    }

    /**
     * Return a string describing this field.
     * @return The string.
     */
    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("Finite Field GF(2^").append(degree).append(") = GF(2)[X]/<");
        if (polynomial == 0) {
            sb.append("0");
        } else {
            // Terms are written in ascending order. For example, 0xb prints as "1+x^1+x^3".
            if ((polynomial & 0x01) == 1) {
                sb.append("1");
            }
            int i = polynomial >>> 1;
            int j = 1;
            while (i != 0) {
                if ((i & 0x01) == 1) {
                    sb.append("+x^").append(j);
                }
                j++;
                i >>>= 1;
            }
        }
        sb.append("> ");
        return sb.toString();
    }
}
