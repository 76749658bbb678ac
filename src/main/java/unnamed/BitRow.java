package unnamed;

/**
 * A row of bits packed 32 to an int, bit i in bits[i / 32] at position i % 32; size is the number
 * of bits in use.
 */
public final class BitRow {
    public int[] bits;
    public int size;

    public BitRow(int size) {
        this.size = size;
        this.bits = new int[(size + 31) / 32];
    }

    public final boolean get(int i) {
        return (this.bits[i / 32] & (1 << (i & 31))) != 0;
    }

    /** Index of the first set bit at or after from, or size when there is none. */
    public final int nextSet(int from) {
        for (int i = from; i < this.size; i++) {
            if (get(i)) {
                return i;
            }
        }
        return this.size;
    }

    /** Index of the first unset bit at or after from, or size when there is none. */
    public final int nextUnset(int from) {
        for (int i = from; i < this.size; i++) {
            if (!get(i)) {
                return i;
            }
        }
        return this.size;
    }

    /** Appends the numBits low bits of value, most significant first. */
    public final void appendBits(int value, int numBits) {
        if (numBits < 0 || numBits > 32) {
            throw new IllegalArgumentException("Num bits must be between 0 and 32");
        }
        int needed = (this.size + numBits + 31) / 32;
        if (needed > this.bits.length) {
            int[] grown = new int[needed];
            System.arraycopy(this.bits, 0, grown, 0, this.bits.length);
            this.bits = grown;
        }
        for (int left = numBits - 1; left >= 0; left--) {
            if ((value & (1 << left)) != 0) {
                this.bits[this.size / 32] |= 1 << (this.size & 31);
            }
            this.size++;
        }
    }
}
