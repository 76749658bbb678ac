/*
 * Stores an element of the 283-bit binary field as five 64-bit words. Each operation that builds
 * an element allocates a fresh five-word array, fills it through the matching SecT283Field routine
 * and wraps it, so this class never writes an instance's words after construction. In
 * characteristic 2 negation returns the element itself, and division is one inversion followed by
 * one multiplication.
 */
package unnamed;

import org.bouncycastle.math.ec.ECFieldElement;
import org.bouncycastle.math.ec.custom.sec.SecT283Field;

import java.math.BigInteger;
import java.util.Arrays;

/**
 * Element of the 283-bit binary field (reduction polynomial x^283 + x^12 + x^7 + x^5 + 1), held in 5 words with the
 * least significant first; the arithmetic is handed on to the served SecT283Field.
 */
public final class BinaryField283Element extends BinaryFieldElementBase {
    /**
     * Five words give 320 bits; for a value taken by the BigInteger constructor, the bits above
     * 283 in the last word are clear.
     */
    public final long[] words;

    public BinaryField283Element(BigInteger x) {
        // Rejects null, negatives and anything wider than 283 bits: 2^283 - 1 passes, while 2^283
        // has bit length 284 and fails.
        if (x == null || x.signum() < 0 || x.bitLength() > 283) {
            throw new IllegalArgumentException("x value invalid for SecT283FieldElement");
        }
        this.words = SecT283Field.fromBigInteger(x);
    }

    /** Keeps the given words without copying. */
    public BinaryField283Element(long[] words) {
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
        // Bit zero of the polynomial is the low bit of the least significant word.
        return (words[0] & 1L) != 0L;
    }

    @Override
    public BigInteger toBigInteger() {
        return wordsToBigInteger(words);
    }

    @Override
    public int getFieldSize() {
        return 283;
    }

    @Override
    public ECFieldElement add(ECFieldElement b) {
        long[] z = new long[5];
        // The cast means b must be of this class, or a ClassCastException follows; the same holds
        // for multiply.
        SecT283Field.add(words, ((BinaryField283Element) b).words, z);
        return new BinaryField283Element(z);
    }

    @Override
    public ECFieldElement addOne() {
        long[] z = new long[5];
        SecT283Field.addOne(words, z);
        return new BinaryField283Element(z);
    }

    @Override
    public ECFieldElement multiply(ECFieldElement b) {
        long[] z = new long[5];
        SecT283Field.multiply(words, ((BinaryField283Element) b).words, z);
        return new BinaryField283Element(z);
    }

    @Override
    public ECFieldElement divide(ECFieldElement b) {
        // b.invert() runs first, then a single multiply by this element.
        return multiply(b.invert());
    }

    @Override
    public ECFieldElement negate() {
        // In characteristic 2, -a equals a, so no new element is built.
        return this;
    }

    @Override
    public ECFieldElement square() {
        long[] z = new long[5];
        SecT283Field.square(words, z);
        return new BinaryField283Element(z);
    }

    @Override
    public ECFieldElement squarePow(int pow) {
        // A power of zero or less leaves the element as is; pow 3 gives a^(2^3) = a^8.
        if (pow < 1) {
            return this;
        }
        long[] z = new long[5];
        SecT283Field.squareN(words, pow, z);
        return new BinaryField283Element(z);
    }

    @Override
    public ECFieldElement halfTrace() {
        long[] z = new long[5];
        SecT283Field.halfTrace(words, z);
        return new BinaryField283Element(z);
    }

    @Override
    public int trace() {
        return SecT283Field.trace(words);
    }

    @Override
    public ECFieldElement invert() {
        long[] z = new long[5];
        SecT283Field.invert(words, z);
        return new BinaryField283Element(z);
    }

    @Override
    public ECFieldElement sqrt() {
        long[] z = new long[5];
        SecT283Field.sqrt(words, z);
        return new BinaryField283Element(z);
    }

    @Override
    public boolean equals(Object other) {
        // Two elements are equal only when all five words match.
        return other == this || (other instanceof BinaryField283Element && Arrays.equals(words, ((BinaryField283Element) other).words));
    }

    @Override
    public int hashCode() {
        // Equal word arrays give equal hashes, which keeps hashCode consistent with equals; the
        // constant only mixes in a fixed value.
        return 2831275 ^ Arrays.hashCode(words);
    }
}
