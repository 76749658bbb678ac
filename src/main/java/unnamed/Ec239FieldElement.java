/*
 * Does arithmetic on elements of the 239-bit binary field. Each operation allocates a fresh 4-word
 * array, lets SecT239Field fill it, and wraps the result in a new element, so results never share
 * words with their operands. Only the long[] constructor can share an array, so callers must not
 * change arrays they pass there afterwards.
 */
package unnamed;

import org.bouncycastle.math.ec.ECFieldElement;
import org.bouncycastle.math.ec.custom.sec.SecT239Field;

import java.math.BigInteger;
import java.util.Arrays;

/**
 * Element of the 239-bit binary field (reduction polynomial x^239 + x^158 + 1), held in 4 words with the
 * least significant first; the arithmetic is handed on to the served SecT239Field.
 */
public final class Ec239FieldElement extends BinaryFieldElementBase {
    public final long[] x;

    public Ec239FieldElement(BigInteger x) {
        // Rejects null, negative values and values wider than 239 bits, so the value fits the 4
        // words (256 bits). For example, 2^239 has bitLength 240 and is refused.
        if (x == null || x.signum() < 0 || x.bitLength() > 239) {
            throw new IllegalArgumentException("x value invalid for SecT239FieldElement");
        }
        this.x = SecT239Field.fromBigInteger(x);
    }

    /** Keeps the given words without copying. */
    public Ec239FieldElement(long[] x) {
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
        // Bit zero of the lowest word is the polynomial's constant term.
        return (x[0] & 1L) != 0L;
    }

    @Override
    public BigInteger toBigInteger() {
        return wordsToBigInteger(x);
    }

    @Override
    public int getFieldSize() {
        return 239;
    }

    @Override
    public ECFieldElement add(ECFieldElement b) {
        long[] z = new long[4];
        // The cast means an element of any other field class throws ClassCastException. In
        // characteristic 2, addition is a per-coefficient XOR.
        SecT239Field.add(x, ((Ec239FieldElement) b).x, z);
        return new Ec239FieldElement(z);
    }

    @Override
    public ECFieldElement addOne() {
        long[] z = new long[4];
        SecT239Field.addOne(x, z);
        return new Ec239FieldElement(z);
    }

    @Override
    public ECFieldElement multiply(ECFieldElement b) {
        long[] z = new long[4];
        SecT239Field.multiply(x, ((Ec239FieldElement) b).x, z);
        return new Ec239FieldElement(z);
    }

    @Override
    public ECFieldElement divide(ECFieldElement b) {
        // Division is done as multiplication by b's inverse.
        return multiply(b.invert());
    }

    @Override
    public ECFieldElement negate() {
        // In a field of characteristic 2, -a equals a, so negation returns this element itself.
        return this;
    }

    @Override
    public ECFieldElement square() {
        long[] z = new long[4];
        SecT239Field.square(x, z);
        return new Ec239FieldElement(z);
    }

    @Override
    public ECFieldElement squarePow(int pow) {
        // A pow below 1 means no squaring and returns this unchanged. For example, squarePow(0)
        // gives x, while squarePow(3) gives x^8.
        if (pow < 1) {
            return this;
        }
        long[] z = new long[4];
        SecT239Field.squareN(x, pow, z);
        return new Ec239FieldElement(z);
    }

    @Override
    public ECFieldElement halfTrace() {
        long[] z = new long[4];
        SecT239Field.halfTrace(x, z);
        return new Ec239FieldElement(z);
    }

    @Override
    public int trace() {
        return SecT239Field.trace(x);
    }

    @Override
    public ECFieldElement invert() {
        long[] z = new long[4];
        SecT239Field.invert(x, z);
        return new Ec239FieldElement(z);
    }

    @Override
    public ECFieldElement sqrt() {
        long[] z = new long[4];
        SecT239Field.sqrt(x, z);
        return new Ec239FieldElement(z);
    }

    @Override
    public boolean equals(Object other) {
        return other == this || (other instanceof Ec239FieldElement && Arrays.equals(x, ((Ec239FieldElement) other).x));
    }

    @Override
    public int hashCode() {
        // The word hash is mixed with a fixed constant; equal words give equal hashes, which keeps
        // this consistent with equals.
        return 23900158 ^ Arrays.hashCode(x);
    }
}
