/*
 * Represents one element of a 224-bit prime field as seven ints and forwards arithmetic to
 * BouncyCastle's SecP224K1Field, whose name getFieldName also reports. Each operation allocates a
 * fresh seven-word array for the result and wraps it in a new element, leaving the operands
 * untouched; the other operand is cast to this class. Only square roots leave the word form: they
 * go through BigInteger and the generic prime-field code over MODULUS.
 */
package unnamed;

import org.bouncycastle.math.ec.ECFieldElement;
import org.bouncycastle.math.ec.custom.sec.SecP224K1Field;
import org.bouncycastle.math.raw.Nat;
import org.bouncycastle.util.encoders.Hex;

import java.math.BigInteger;
import java.util.Arrays;

/**
 * Element of the prime field of MODULUS (2^224 - 2^32 - 6803), held in seven 32-bit words with the
 * least significant first; the arithmetic is handed on to the served SecP224K1Field.
 */
public final class Secp224r1FieldElement extends ECFieldElement.AbstractFp {
    public static final BigInteger MODULUS = new BigInteger(1,
            Hex.decode("FFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFEFFFFE56D"));

    public final int[] words;

    public Secp224r1FieldElement(BigInteger x) {
        // Only canonical values 0 to MODULUS - 1 are accepted, so an element built from a
        // BigInteger is already reduced and equals can compare words directly.
        if (x == null || x.signum() < 0 || x.compareTo(MODULUS) >= 0) {
            throw new IllegalArgumentException("x value invalid for SecP224K1FieldElement");
        }
        this.words = SecP224K1Field.fromBigInteger(x);
    }

    /** Keeps the given words without copying. */
    public Secp224r1FieldElement(int[] words) {
        this.words = words;
    }

    @Override
    public boolean isZero() {
        return Nat.isZero(7, words);
    }

    @Override
    public boolean isOne() {
        return Nat.isOne(7, words);
    }

    @Override
    public boolean testBitZero() {
        return Nat.getBit(words, 0) == 1;
    }

    @Override
    public BigInteger toBigInteger() {
        return Nat.toBigInteger(7, words);
    }

    @Override
    public String getFieldName() {
        return "SecP224K1Field";
    }

    @Override
    public int getFieldSize() {
        // The bit length of MODULUS, which is 224.
        return MODULUS.bitLength();
    }

    @Override
    public ECFieldElement add(ECFieldElement b) {
        int[] z = new int[7];
        SecP224K1Field.add(words, ((Secp224r1FieldElement) b).words, z);
        return new Secp224r1FieldElement(z);
    }

    @Override
    public ECFieldElement addOne() {
        int[] z = new int[7];
        SecP224K1Field.addOne(words, z);
        return new Secp224r1FieldElement(z);
    }

    @Override
    public ECFieldElement subtract(ECFieldElement b) {
        int[] z = new int[7];
        SecP224K1Field.subtract(words, ((Secp224r1FieldElement) b).words, z);
        return new Secp224r1FieldElement(z);
    }

    @Override
    public ECFieldElement multiply(ECFieldElement b) {
        int[] z = new int[7];
        SecP224K1Field.multiply(words, ((Secp224r1FieldElement) b).words, z);
        return new Secp224r1FieldElement(z);
    }

    @Override
    public ECFieldElement divide(ECFieldElement b) {
        // Computes this / b as b^-1 * this: the inverse of b goes into z, and the product is then
        // written back into that same z array, so no intermediate element is created.
        int[] z = new int[7];
        SecP224K1Field.inv(((Secp224r1FieldElement) b).words, z);
        SecP224K1Field.multiply(z, words, z);
        return new Secp224r1FieldElement(z);
    }

    @Override
    public ECFieldElement negate() {
        int[] z = new int[7];
        SecP224K1Field.negate(words, z);
        return new Secp224r1FieldElement(z);
    }

    @Override
    public ECFieldElement square() {
        int[] z = new int[7];
        SecP224K1Field.square(words, z);
        return new Secp224r1FieldElement(z);
    }

    @Override
    public ECFieldElement invert() {
        int[] z = new int[7];
        SecP224K1Field.inv(words, z);
        return new Secp224r1FieldElement(z);
    }

    /** The square root if there is one, else null. */
    @Override
    public ECFieldElement sqrt() {
        // Round-trips through BigInteger: ECFieldElement.Fp.sqrt works on the value mod MODULUS,
        // and a root, when found, is turned back into words by the checked constructor.
        ECFieldElement root = new ECFieldElement.Fp(MODULUS, toBigInteger()).sqrt();
        return root == null ? null : new Secp224r1FieldElement(root.toBigInteger());
    }

    @Override
    public boolean equals(Object other) {
        return other == this || (other instanceof Secp224r1FieldElement && Arrays.equals(words, ((Secp224r1FieldElement) other).words));
    }

    @Override
    public int hashCode() {
        // Combines the modulus hash with the word hash, so equal elements hash alike.
        return MODULUS.hashCode() ^ Arrays.hashCode(words);
    }
}
