/*
 * Represents one element of a 193-bit binary field as a value wrapping four longs, and forwards
 * each operation to BouncyCastle's SecT193Field routines. Every operation writes into a freshly
 * allocated four-word array and wraps it in a new element, so neither operand's words are written.
 * The other operand is cast to this class, so passing another field element type throws
 * ClassCastException.
 */
package unnamed;

import org.bouncycastle.math.ec.ECFieldElement;
import org.bouncycastle.math.ec.custom.sec.SecT193Field;

import java.math.BigInteger;
import java.util.Arrays;

/**
 * Element of the 193-bit binary field (reduction polynomial x^193 + x^15 + 1), held in 4 words with the
 * least significant first; the arithmetic is handed on to the served SecT193Field.
 */
public final class SecT193FieldElement extends BinaryFieldElementBase {
    public final long[] x;

    public SecT193FieldElement(BigInteger x) {
        // Accepts 0 up to 2^193 - 1; null, negative values and anything longer than 193 bits are
        // refused.
        if (x == null || x.signum() < 0 || x.bitLength() > 193) {
            throw new IllegalArgumentException("x value invalid for SecT193FieldElement");
        }
        this.x = SecT193Field.fromBigInteger(x);
    }

    /** Keeps the given words without copying. */
    public SecT193FieldElement(long[] x) {
        this.x = x;
    }

    @Override
    public boolean isOne() {
        return isOne(x);
    }

    @Override
    public boolean isZero() {
        return isZero(x);
    }

    @Override
    public boolean testBitZero() {
        return (x[0] & 1L) != 0L;
    }

    @Override
    public BigInteger toBigInteger() {
        return wordsToBigInteger(x);
    }

    @Override
    public int getFieldSize() {
        return 193;
    }

    @Override
    public ECFieldElement add(ECFieldElement b) {
        long[] z = new long[4];
        SecT193Field.add(x, ((SecT193FieldElement) b).x, z);
        return new SecT193FieldElement(z);
    }

    @Override
    public ECFieldElement addOne() {
        long[] z = new long[4];
        SecT193Field.addOne(x, z);
        return new SecT193FieldElement(z);
    }

    @Override
    public ECFieldElement multiply(ECFieldElement b) {
        long[] z = new long[4];
        SecT193Field.multiply(x, ((SecT193FieldElement) b).x, z);
        return new SecT193FieldElement(z);
    }

    @Override
    public ECFieldElement divide(ECFieldElement b) {
        // Division is multiplication by b's inverse, so it costs one inversion and one
        // multiplication.
        return multiply(b.invert());
    }

    @Override
    public ECFieldElement negate() {
        // In characteristic 2 every element is its own negative, since a + a = 0, so the element
        // itself is returned.
        return this;
    }

    @Override
    public ECFieldElement square() {
        long[] z = new long[4];
        SecT193Field.square(x, z);
        return new SecT193FieldElement(z);
    }

    @Override
    public ECFieldElement squarePow(int pow) {
        // squarePow(pow) gives this^(2^pow); with pow 0 that is this^1, so zero or a negative
        // count returns the element unchanged.
        if (pow < 1) {
            return this;
        }
        long[] z = new long[4];
        SecT193Field.squareN(x, pow, z);
        return new SecT193FieldElement(z);
    }

    @Override
    public ECFieldElement halfTrace() {
        long[] z = new long[4];
        SecT193Field.halfTrace(x, z);
        return new SecT193FieldElement(z);
    }

    @Override
    public int trace() {
        return SecT193Field.trace(x);
    }

    @Override
    public ECFieldElement invert() {
        long[] z = new long[4];
        SecT193Field.invert(x, z);
        return new SecT193FieldElement(z);
    }

    @Override
    public ECFieldElement sqrt() {
        long[] z = new long[4];
        SecT193Field.sqrt(x, z);
        return new SecT193FieldElement(z);
    }

    @Override
    public boolean equals(Object other) {
        // Equality compares all four words, so it holds only when both elements store the same
        // words.
        return other == this || (other instanceof SecT193FieldElement && Arrays.equals(x, ((SecT193FieldElement) other).x));
    }

    @Override
    public int hashCode() {
        // Mixes a fixed constant with the words' hash, so elements equal by equals hash alike.
        return 1930015 ^ Arrays.hashCode(x);
    }
}
