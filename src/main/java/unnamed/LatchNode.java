package unnamed;

/**
 * A binary-shift run of an Aztec encoding: count bytes of the input taken as they are, from
 * start. Written as the 5-bit BINARY_SHIFT code with its length, then 8 bits per byte; runs of
 * 32 to 62 bytes get a second shift header before byte 31, longer runs a 16-bit length.
 */
public final class LatchNode extends ChainedStep {
    public final int start;
    public final int count;

    public LatchNode(ChainedStep parent, int start, int count) {
        super(parent);
        this.start = start;
        this.count = count;
    }

    @Override
    public final void decode(BitRow out, byte[] text) {
        int count = this.count;
        for (int i = 0; i < count; i++) {
            if (i == 0 || (i == 31 && count <= 62)) {
                out.appendBits(31, 5);
                if (count > 62) {
                    out.appendBits(count - 31, 16);
                } else if (i == 0) {
                    out.appendBits(Math.min(count, 31), 5);
                } else {
                    out.appendBits(count - 31, 5);
                }
            }
            out.appendBits(text[this.start + i], 8);
        }
    }

    @Override
    public final String toString() {
        return "<" + this.start + "::" + (this.start + this.count - 1) + '>';
    }
}
