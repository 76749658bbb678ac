/*
 * Implements arithmetic on elements of the binary field GF(2^113), each held as a 113-bit
 * polynomial in two 64-bit words, low word first. Addition is a plain XOR of words. Products and
 * squares are built in wide unreduced arrays, and ByteToNatCodec then folds them back to two
 * words; squaring uses Interleave to spread bits before that reduction. Results go into fresh
 * arrays and operands are left unchanged. Operands of binary operations must themselves be
 * BinaryField113Element, or the cast throws ClassCastException.
 */
package unnamed;

import org.bouncycastle.math.ec.ECFieldElement;
import org.bouncycastle.math.raw.Interleave;
import org.bouncycastle.math.raw.Nat128;

import java.math.BigInteger;

public final class BinaryField113Element extends BinaryFieldElementBase {
    /**
     * Word 0 holds coefficients 0 to 63 and word 1 holds 64 to 112, as toBigInteger's byte layout
     * shows.
     */
    public final long[] values;

    public BinaryField113Element(BigInteger x) {
        // Accepts only 0 <= x < 2^113; null, negative and wider values throw, e.g. 2^113 has
        // bitLength 114 and is rejected.
        if (x != null && x.signum() >= 0 && x.bitLength() <= 113) {
            this.values = Nat128.fromBigInteger64(x);
        } else {
            throw new IllegalArgumentException("x value invalid for SecT113FieldElement");
        }
    }

    public BinaryField113Element(long[] values) {
        // The array is kept rather than copied, so the caller must not change it afterwards, and
        // it needs at least two words.
        this.values = values;
    }

    @Override
    public ECFieldElement add(ECFieldElement b) {
        long[] values = new long[2];
        long[] other = ((BinaryField113Element) b).values;
        // Addition in characteristic 2 is carry-free XOR, so the sum never needs reducing.
        values[0] = this.values[0] ^ other[0];
        values[1] = this.values[1] ^ other[1];
        return new BinaryField113Element(values);
    }

    @Override
    public ECFieldElement addOne() {
        long[] values = new long[2];
        // Adding one flips only the constant coefficient, e.g. a low word of 0b110 becomes 0b111.
        values[0] = this.values[0] ^ 1L;
        values[1] = this.values[1];
        return new BinaryField113Element(values);
    }

    @Override
    public ECFieldElement divide(ECFieldElement b) {
        // Inherits invert's failure when b is zero.
        return multiply(b.invert());
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Equality depends only on the two words; an element of another class never matches, even
        // with the same value.
        if (!(o instanceof BinaryField113Element)) {
            return false;
        }
        BinaryField113Element t = (BinaryField113Element) o;
        long[] t2 = t.values;
        for (int i = 1; i >= 0; --i) {
            if (this.values[i] != t2[i]) return false;
        }
        return true;
    }

    @Override
    public int getFieldSize() {
        return 113;
    }

    @Override
    public ECFieldElement invert() {
        // Itoh-Tsujii inversion
        long[] result = new long[2];
        boolean zero = true;
        for (int i = 0; i < 2; i++) {
            if (values[i] != 0L) {
                zero = false;
                break;
            }
        }
        // Zero has no inverse, so it is rejected before the addition chain starts.
        if (zero) {
            throw new IllegalStateException();
        }
        long[] t0 = new long[2];
        long[] t1 = new long[2];

        long[] square0 = new long[4];
        Interleave.expand64To128(values, 0, 2, square0, 0);
        ByteToNatCodec.reduce(square0, t0);
        // With a as this element, t0 = a^2 * a = a^3.
        ByteToNatCodec.multiplyMod(t0, values, t0);

        long[] square1 = new long[4];
        Interleave.expand64To128(t0, 0, 2, square1, 0);
        ByteToNatCodec.reduce(square1, t0);
        // t0 = (a^3)^2 * a = a^7, an exponent of 2^3 - 1.
        ByteToNatCodec.multiplyMod(t0, values, t0);

        ByteToNatCodec.squareN(t0, 3, t1);
        // t1 = (a^7)^(2^3) * a^7 = a^63, an exponent of 2^6 - 1.
        ByteToNatCodec.multiplyMod(t1, t0, t1);

        long[] square2 = new long[4];
        Interleave.expand64To128(t1, 0, 2, square2, 0);
        ByteToNatCodec.reduce(square2, t1);
        // t1 = (a^63)^2 * a = a^127, an exponent of 2^7 - 1.
        ByteToNatCodec.multiplyMod(t1, values, t1);

        ByteToNatCodec.squareN(t1, 7, t0);
        // Each squareN then multiply doubles the run of ones in the exponent, 7 to 14, 28, 56 and
        // 112, ending with t1 = a^(2^112 - 1).
        ByteToNatCodec.multiplyMod(t0, t1, t0);
        ByteToNatCodec.squareN(t0, 14, t1);
        ByteToNatCodec.multiplyMod(t1, t0, t1);
        ByteToNatCodec.squareN(t1, 28, t0);
        ByteToNatCodec.multiplyMod(t0, t1, t0);
        ByteToNatCodec.squareN(t0, 56, t1);
        ByteToNatCodec.multiplyMod(t1, t0, t1);

        long[] square3 = new long[4];
        Interleave.expand64To128(t1, 0, 2, square3, 0);
        // One more squaring gives a^(2^113 - 2), the inverse, because a^(2^113 - 1) = 1 for any
        // nonzero a.
        ByteToNatCodec.reduce(square3, result);
        return new BinaryField113Element(result);
    }

    @Override
    public boolean isOne() {
        return values[0] == 1L && values[1] == 0;
    }

    @Override
    public int hashCode() {
        // Only the words feed the hash, so equal elements hash equally; the result is XORed with a
        // fixed constant.
        return ByteToNatCodec.hashOf(values, 2) ^ 0x1b971;
    }

    @Override
    public boolean isZero() {
        for (int i = 0; i < 2; i++) {
            if (values[i] != 0L) {
                return false;
            }
        }
        return true;
    }


    @Override
    public ECFieldElement multiply(ECFieldElement b) {
        long[] values = new long[2];
        ByteToNatCodec.multiplyMod(this.values, ((BinaryField113Element) b).values, values);
        return new BinaryField113Element(values);
    }

    @Override
    public ECFieldElement multiplyPlusProduct(ECFieldElement a, ECFieldElement b, ECFieldElement c) {
        long[] av = ((BinaryField113Element) a).values;
        long[] bv = ((BinaryField113Element) b).values;
        long[] cv = ((BinaryField113Element) c).values;
        long[] accumulator = new long[4];
        long[] product = new long[8];
        // Both products are summed unreduced, so this * a + b * c needs a single reduction.
        ByteToNatCodec.multiplyWide(this.values, av, product);
        ByteToNatCodec.addExt(accumulator, product, accumulator);
        long[] product2 = new long[8];
        ByteToNatCodec.multiplyWide(bv, cv, product2);
        ByteToNatCodec.addExt(accumulator, product2, accumulator);
        long[] t3Z = new long[2];
        ByteToNatCodec.reduce(accumulator, t3Z);
        return new BinaryField113Element(t3Z);
    }

    @Override
    public ECFieldElement multiplyMinusProduct(ECFieldElement a, ECFieldElement b, ECFieldElement c) {
        // Subtraction equals addition in characteristic 2, so the result matches
        // multiplyPlusProduct.
        return multiplyPlusProduct(a, b, c);
    }

    @Override
    public ECFieldElement negate() {
        // Every element is its own negative in characteristic 2, so the same object is returned.
        return this;
    }

    @Override
    public ECFieldElement sqrt() {
        long[] values = new long[2];
        // unshuffle moves each word's even-indexed bits to its low half and its odd-indexed bits
        // to its high half, so u gathers every even coefficient and v every odd one.
        long l0 = Interleave.unshuffle(this.values[0]), l1 = Interleave.unshuffle(this.values[1]);
        long u = (0xFFFFFFFFL & l0) | (l1 << 32);
        long v = (l0 >>> 32) | ((l1) & ~0xFFFFFFFFL);
        // The result is u + v * (x^57 + x^5). v holds at most 56 bits, so the 128-bit shifts fit
        // without reduction, and word 1 takes the bits pushed past 64.
        values[0] = u ^ (v << 57) ^ (v << 5);
        values[1] = (v >>> 7) ^ (v >>> 59);
        return new BinaryField113Element(values);
    }

    @Override
    public ECFieldElement square() {
        long[] values = new long[2];
        long[] wide = new long[4];
        // Squaring a binary polynomial only spreads its bits apart, e.g. 0b11 becomes 0b101, so
        // one reduction of the expansion gives the square.
        Interleave.expand64To128(this.values, 0, 2, wide, 0);
        ByteToNatCodec.reduce(wide, values);
        return new BinaryField113Element(values);
    }

    @Override
    public ECFieldElement squarePlusProduct(ECFieldElement a, ECFieldElement b) {
        long[] av = ((BinaryField113Element) a).values;
        long[] bv = ((BinaryField113Element) b).values;
        long[] accumulator = new long[4];
        long[] squared = new long[4];
        // this^2 + a * b is summed unreduced and then reduced once.
        Interleave.expand64To128(this.values, 0, 2, squared, 0);
        ByteToNatCodec.addExt(accumulator, squared, accumulator);
        long[] t2 = new long[8];
        ByteToNatCodec.multiplyWide(av, bv, t2);
        ByteToNatCodec.addExt(accumulator, t2, accumulator);
        long[] t3Z = new long[2];
        ByteToNatCodec.reduce(accumulator, t3Z);
        return new BinaryField113Element(t3Z);
    }

    @Override
    public ECFieldElement squarePow(int k) {
        // Any k below 1 returns this unchanged, so squarePow(0) is the identity.
        if (k < 1) {
            return this;
        }
        long[] values = new long[2];
        // k successive squarings give this^(2^k).
        ByteToNatCodec.squareN(this.values, k, values);
        return new BinaryField113Element(values);
    }

    @Override
    public boolean testBitZero() {
        // Bit zero is the polynomial's constant coefficient.
        return (values[0] & 1L) != 0L;
    }

    @Override
    public BigInteger toBigInteger() {
        byte[] bytes = new byte[16];
        for (int i = 0; i < 2; i++) {
            long word = values[i];
            if (word != 0L) {
                // Word i goes to byte offset (1 - i) * 8, so the high word fills bytes 0 to 7 and
                // the low word bytes 8 to 15; zero words are skipped because the array starts
                // zeroed.
                ByteToNatCodec.longToBigEndian(word, bytes, (1 - i) << 3);
            }
        }
        return new BigInteger(1, bytes);
    }

    @Override
    public ECFieldElement halfTrace() {
        long[] values = new long[2];
        long[] table = new long[4];

        System.arraycopy(this.values, 0, values, 0, 2);

        // Runs 56 times, for i = 1, 3, ..., 111. Each pass squares twice and adds the original, so
        // the result is this + this^4 + this^16 + ... + this^(4^56).
        for (int i = 1; i < 113; i += 2) {
            ByteToNatCodec.squareWide(values, table);
            ByteToNatCodec.reduce(table, values);
            ByteToNatCodec.squareWide(values, table);
            ByteToNatCodec.reduce(table, values);

            final long[] longs = this.values;
            values[0] ^= longs[0];
            values[1] ^= longs[1];
        }
        return new BinaryField113Element(values);
    }

    @Override
    public int trace() {
        // Returns 0 or 1; the trace of this field is bit 0.
        return ((int) values[0]) & 1;
    }
}
