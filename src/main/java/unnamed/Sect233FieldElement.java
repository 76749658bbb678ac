/*
 * Wraps an element of the 233-bit binary field in four longs and performs its arithmetic through
 * BouncyCastle's SecT233Field. Results are computed into newly allocated four-word arrays and
 * returned as new elements, so these methods never write to either operand's words. The other
 * operand is cast to Sect233FieldElement.
 */
package unnamed;

import org.bouncycastle.math.ec.ECFieldElement;
import org.bouncycastle.math.ec.custom.sec.SecT233Field;

import java.math.BigInteger;
import java.util.Arrays;

/**
 * Element of the 233-bit binary field (reduction polynomial x^233 + x^74 + 1), held in 4 words with the
 * least significant first; the arithmetic is handed on to the served SecT233Field.
 */
public final class Sect233FieldElement extends BinaryFieldElementBase {
    public final long[] words;

    public Sect233FieldElement(BigInteger x) {
        // Range check: 0 to 2^233 - 1 fits; null, negatives and values over 233 bits throw
        // IllegalArgumentException.
        if (x == null || x.signum() < 0 || x.bitLength() > 233) {
            throw new IllegalArgumentException("x value invalid for SecT233FieldElement");
        }
        this.words = SecT233Field.fromBigInteger(x);
    }

    /** Keeps the given words without copying. */
    public Sect233FieldElement(long[] words) {
        this.words = words;
    }

    @Override
    public boolean isOne() {
        return isOne(words);
    }

    @Override
    public boolean isZero() {
        return isZero(words);
    }

    @Override
    public boolean testBitZero() {
        // Bit 0 of the least significant word is the constant term of the polynomial.
        return (words[0] & 1L) != 0L;
    }

    @Override
    public BigInteger toBigInteger() {
        return wordsToBigInteger(words);
    }

    @Override
    public int getFieldSize() {
        return 233;
    }

    @Override
    public ECFieldElement add(ECFieldElement b) {
        long[] z = new long[4];
        SecT233Field.add(words, ((Sect233FieldElement) b).words, z);
        return new Sect233FieldElement(z);
    }

    @Override
    public ECFieldElement addOne() {
        long[] z = new long[4];
        SecT233Field.addOne(words, z);
        return new Sect233FieldElement(z);
    }

    @Override
    public ECFieldElement multiply(ECFieldElement b) {
        long[] z = new long[4];
        SecT233Field.multiply(words, ((Sect233FieldElement) b).words, z);
        return new Sect233FieldElement(z);
    }

    @Override
    public ECFieldElement divide(ECFieldElement b) {
        // Computes this * b^-1, using b's own invert followed by this class's multiply.
        return multiply(b.invert());
    }

    @Override
    public ECFieldElement negate() {
        // Addition here is XOR of words, so a + a = 0 and negation leaves the element as it is.
        return this;
    }

    @Override
    public ECFieldElement square() {
        long[] z = new long[4];
        SecT233Field.square(words, z);
        return new Sect233FieldElement(z);
    }

    @Override
    public ECFieldElement squarePow(int pow) {
        // Raises the element to 2^pow; a count below 1 means no squaring, so this is returned.
        if (pow < 1) {
            return this;
        }
        long[] z = new long[4];
        SecT233Field.squareN(words, pow, z);
        return new Sect233FieldElement(z);
    }

    @Override
    public ECFieldElement halfTrace() {
        long[] z = new long[4];
        SecT233Field.halfTrace(words, z);
        return new Sect233FieldElement(z);
    }

    @Override
    public int trace() {
        // Yields the field trace, which is 0 or 1.
        return SecT233Field.trace(words);
    }

    @Override
    public ECFieldElement invert() {
        long[] z = new long[4];
        SecT233Field.invert(words, z);
        return new Sect233FieldElement(z);
    }

    @Override
    public ECFieldElement sqrt() {
        long[] z = new long[4];
        SecT233Field.sqrt(words, z);
        return new Sect233FieldElement(z);
    }

    @Override
    public boolean equals(Object other) {
        // Words are compared one by one; two elements are equal when all four match.
        return other == this || (other instanceof Sect233FieldElement && Arrays.equals(words, ((Sect233FieldElement) other).words));
    }

    @Override
    public int hashCode() {
        // XORs a fixed constant into the array hash, keeping hashCode consistent with equals.
        return 2330074 ^ Arrays.hashCode(words);
    }
}
