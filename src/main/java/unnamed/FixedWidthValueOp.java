/*
 * Chain step that appends a fixed value of bitWidth bits to a BitRow, with both numbers narrowed
 * to short at construction.
 */
package unnamed;

public final class FixedWidthValueOp extends ChainedStep {

    public final short value;
    public final short bitWidth;

    public FixedWidthValueOp(ChainedStep parent, int value, int bitWidth) {
        super(parent);
        // Casting to short keeps only the low 16 bits of each argument.
        this.value = (short) value;
        this.bitWidth = (short) bitWidth;
    }

    @Override
    public final void decode(BitRow encoder, byte[] bytes) {
        int n2 = this.bitWidth;
        encoder.appendBits(this.value, n2);
    }

    @Override
    public final String toString() {
        int n = this.bitWidth;
        // Setting the bit just above the masked value keeps leading zeros, and substring(1) drops
        // that marker bit. For example, value 5 with width 4 gives 10101, shown as <0101>.
        String s = Integer.toBinaryString((1 << n) | (this.value & ((1 << this.bitWidth) - 1)) | (1 << this.bitWidth));
        return "<" + s.substring(1) + '>';
    }
}
