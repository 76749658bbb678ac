/*
 * Supplies what every GF(2^m) subclass shares. Minus equals plus in characteristic 2, so subtract
 * and the two minus-product methods call their plus forms. The field name is built from the
 * subclass's field size. The static helpers read a word array, least significant word first, as an
 * unsigned integer and test it for zero or one.
 */
package unnamed;

import org.bouncycastle.math.ec.ECFieldElement;

import java.math.BigInteger;

/**
 * Element of a binary field GF(2^m) in polynomial basis, held in 64-bit words with the least
 * significant first. Subtraction is addition, and so is every "minus" product.
 */
public abstract class BinaryFieldElementBase extends ECFieldElement.AbstractF2m {

    @Override
    public ECFieldElement subtract(ECFieldElement b) {
        return add(b);
    }

    @Override
    public ECFieldElement multiplyMinusProduct(ECFieldElement b, ECFieldElement x, ECFieldElement y) {
        return multiplyPlusProduct(b, x, y);
    }

    @Override
    public ECFieldElement squareMinusProduct(ECFieldElement x, ECFieldElement y) {
        return squarePlusProduct(x, y);
    }

    @Override
    public String getFieldName() {
        // A field size of 283 gives the name SecT283Field.
        return "SecT" + getFieldSize() + "Field";
    }

    @Override
    public boolean hasFastTrace() {
        return true;
    }

    /** The words as a non-negative integer. */
    public static BigInteger wordsToBigInteger(long[] words) {
        // Word i goes to byte offset (length-1-i)*8 so the last word leads, and its low byte is
        // written at the end of its eight. For words {1, 2}, byte 7 gets 2 and byte 15 gets 1,
        // giving 2*2^64 + 1.
        byte[] bytes = new byte[words.length * 8];
        for (int i = 0; i < words.length; i++) {
            long word = words[i];
            int off = (words.length - 1 - i) * 8;
            for (int j = 7; j >= 0; j--) {
                bytes[off + j] = (byte) word;
                word >>>= 8;
            }
        }
        // Sign 1 keeps a set top bit from reading as a negative number.
        return new BigInteger(1, bytes);
    }

    public static boolean isZero(long[] words) {
        for (long word : words) {
            if (word != 0L) {
                return false;
            }
        }
        return true;
    }

    public static boolean isOne(long[] words) {
        // One is the array {1, 0, ..., 0}: any other low word or any nonzero higher word fails.
        if (words[0] != 1L) {
            return false;
        }
        for (int i = 1; i < words.length; i++) {
            if (words[i] != 0L) {
                return false;
            }
        }
        return true;
    }
}
