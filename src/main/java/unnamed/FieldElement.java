/*
 * Arithmetic goes through BigInteger: each operation turns both operands into their value mod P,
 * computes exactly, and splits the reduced result back into fresh limbs, so no element is changed
 * in place. Equality and hashing use the reduced value, so two limb arrays for the same residue
 * are equal.
 */
package unnamed;

import java.math.BigInteger;
import java.util.Arrays;

/**
 * An element of the field of CurvePoint (integers modulo 2^255 - 19) in ten limbs of alternately
 * 26 and 25 bits, least significant first, as CurvePoint.decode gives them and
 * StreamWriter.packFieldElement packs them.
 */
public final class FieldElement {
    public static final BigInteger P = BigInteger.ONE.shiftLeft(255).subtract(BigInteger.valueOf(19));
    /**
     * Bit offset of each limb, the running sum of widths 26, 25, 26, ...; limb 3 starts at
     * 26+25+26 = 77.
     */
    private static final int[] SHIFTS = {0, 26, 51, 77, 102, 128, 153, 179, 204, 230};

    public final CurvePoint field;
    public final int[] limbs;

    public FieldElement(CurvePoint field, int[] limbs) {
        if (limbs.length != 10) {
            throw new IllegalArgumentException("Invalid radix-2^51 representation");
        }
        this.field = field;
        this.limbs = limbs;
    }

    public final BigInteger toBigInteger() {
        BigInteger value = BigInteger.ZERO;
        for (int i = 0; i < 10; i++) {
            value = value.add(BigInteger.valueOf(limbs[i]).shiftLeft(SHIFTS[i]));
        }
        // Limbs may be negative or wider than their slot, so the sum is reduced to 0..P-1.
        return value.mod(P);
    }

    private FieldElement of(BigInteger value) {
        BigInteger v = value.mod(P);
        int[] out = new int[10];
        for (int i = 0; i < 10; i++) {
            // Width is the gap to the next offset; the last limb takes 25 bits, ending at 230+25 =
            // 255.
            int bits = i == 9 ? 25 : SHIFTS[i + 1] - SHIFTS[i];
            out[i] = v.shiftRight(SHIFTS[i]).intValue() & ((1 << bits) - 1);
        }
        return new FieldElement(field, out);
    }

    public final FieldElement add(FieldElement other) {
        return of(toBigInteger().add(other.toBigInteger()));
    }

    public final FieldElement multiply(FieldElement other) {
        return of(toBigInteger().multiply(other.toBigInteger()));
    }

    public final FieldElement square() {
        BigInteger v = toBigInteger();
        return of(v.multiply(v));
    }

    public final boolean isOne() {
        return toBigInteger().equals(BigInteger.ONE);
    }

    @Override
    public final boolean equals(Object obj) {
        return obj instanceof FieldElement && toBigInteger().equals(((FieldElement) obj).toBigInteger());
    }

    @Override
    public final int hashCode() {
        return toBigInteger().hashCode();
    }

    @Override
    public final String toString() {
        return "[FieldElement val=" + Arrays.toString(limbs) + "]";
    }
}
