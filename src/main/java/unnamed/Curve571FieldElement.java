/*
 * Represents an element of the binary field GF(2^571) as nine 64-bit words, whose 576 bits hold
 * the 571 coefficients of a polynomial. Each operation allocates a new nine-word array, lets
 * SecT571Field compute into it and wraps the result. These methods therefore never write into
 * values, and a result shares no words with its operands.
 */
package unnamed;

import org.bouncycastle.math.ec.ECFieldElement;
import org.bouncycastle.math.ec.custom.sec.SecT571Field;

import java.math.BigInteger;
import java.util.Arrays;

/**
 * Element of the 571-bit binary field (reduction polynomial x^571 + x^10 + x^5 + x^2 + 1), held in 9 words with the
 * least significant first; the arithmetic is handed on to the served SecT571Field.
 */
public final class Curve571FieldElement extends BinaryFieldElementBase {
    public final long[] values;

    public Curve571FieldElement(BigInteger x) {
        // Accepts 0 up to 2^571 − 1. 2^571 has a bit length of 572 and is rejected, as are null
        // and negative values.
        if (x == null || x.signum() < 0 || x.bitLength() > 571) {
            throw new IllegalArgumentException("x value invalid for SecT571FieldElement");
        }
        this.values = SecT571Field.fromBigInteger(x);
    }

    /** Keeps the given words without copying. */
    public Curve571FieldElement(long[] values) {
        this.values = values;
    }

    @Override
    public boolean isOne() {
        return isOne(values);
    }

    @Override
    public boolean isZero() {
        return isZero(values);
    }

    @Override
    public boolean testBitZero() {
        // Bit 0 of the lowest word is the constant coefficient of the polynomial.
        return (values[0] & 1L) != 0L;
    }

    @Override
    public BigInteger toBigInteger() {
        return wordsToBigInteger(values);
    }

    @Override
    public int getFieldSize() {
        return 571;
    }

    @Override
    public ECFieldElement add(ECFieldElement b) {
        long[] z = new long[9];
        // b must also be a Curve571FieldElement. Addition in characteristic 2 is a word-wise XOR.
        SecT571Field.add(values, ((Curve571FieldElement) b).values, z);
        return new Curve571FieldElement(z);
    }

    @Override
    public ECFieldElement addOne() {
        long[] z = new long[9];
        // Adding 1 flips only the constant bit.
        SecT571Field.addOne(values, z);
        return new Curve571FieldElement(z);
    }

    @Override
    public ECFieldElement multiply(ECFieldElement b) {
        long[] z = new long[9];
        SecT571Field.multiply(values, ((Curve571FieldElement) b).values, z);
        return new Curve571FieldElement(z);
    }

    @Override
    public ECFieldElement divide(ECFieldElement b) {
        return multiply(b.invert());
    }

    @Override
    public ECFieldElement negate() {
        // In characteristic 2 every element is its own negative, so no new element is made.
        return this;
    }

    @Override
    public ECFieldElement square() {
        long[] z = new long[9];
        SecT571Field.square(values, z);
        return new Curve571FieldElement(z);
    }

    @Override
    public ECFieldElement squarePow(int pow) {
        // Squaring zero times is the identity. A pow of 3 squares three times, which gives x^8.
        if (pow < 1) {
            return this;
        }
        long[] z = new long[9];
        SecT571Field.squareN(values, pow, z);
        return new Curve571FieldElement(z);
    }

    @Override
    public ECFieldElement halfTrace() {
        long[] z = new long[9];
        SecT571Field.halfTrace(values, z);
        return new Curve571FieldElement(z);
    }

    @Override
    public int trace() {
        return SecT571Field.trace(values);
    }

    @Override
    public ECFieldElement invert() {
        long[] z = new long[9];
        SecT571Field.invert(values, z);
        return new Curve571FieldElement(z);
    }

    @Override
    public ECFieldElement sqrt() {
        long[] z = new long[9];
        SecT571Field.sqrt(values, z);
        return new Curve571FieldElement(z);
    }

    @Override
    public boolean equals(Object other) {
        // Two elements are equal when their nine words match one by one.
        return other == this || (other instanceof Curve571FieldElement && Arrays.equals(values, ((Curve571FieldElement) other).values));
    }

    @Override
    public int hashCode() {
        return 5711052 ^ Arrays.hashCode(values);
    }
}
