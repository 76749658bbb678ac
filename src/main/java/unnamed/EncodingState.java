/*
 * An immutable step in a mode-based bit encoder. Each instance holds the chain of output nodes so
 * far, the current mode, the number of bytes in an open byte run, and the total bits spent. extend
 * adds a byte to the run, flush closes it into a LatchNode, transitionTo and withLatch append a
 * character value with or without a mode change. fitsWithin tells whether this state, moved to the
 * target's mode, costs no more bits than the target. Each operation returns a new state and leaves
 * this one unchanged.
 */
package unnamed;

public final class EncodingState {
    public static final EncodingState EMPTY = new EncodingState(ChainedStep.EMPTY, 0, 0, 0);

    public final ChainedStep node;
    public final int mode;
    public final int bytes;
    public final int bits;

    public EncodingState(ChainedStep n, int m, int b, int bi) {
        node = n;
        mode = m;
        bytes = b;
        bits = bi;
    }

    // Leaves modes 2 and 4 first, then adds one byte to the pending byte run;
    // a run that reaches 2078 bytes is closed right away.
    public final EncodingState extend(int inputPos) {
        ChainedStep n = node;
        int m = mode;
        int bi = bits;
        if (m == 4 || m == 2) {
            // transitions packs the code in the low 16 bits and its bit length above them; leaving
            // mode 2 or 4 emits the code toward mode 0 and charges its length.
            int t = ModeTables.transitions[m][0];
            bi += t >> 16;
            n = new FixedWidthValueOp(n, t & 0xffff, t >> 16);
            m = 0;
        }
        int newBytes = bytes;
        // The first byte of a run and the 32nd (count 0 or 31 before adding) cost 18 bits, the
        // 63rd costs 9, the rest 8. For example, 0 to 3 bytes costs 18 + 8 + 8 = 34 bits.
        int byteCost = newBytes == 0 || newBytes == 31 ? 18 : newBytes == 62 ? 9 : 8;
        EncodingState expanded = new EncodingState(n, m, ++newBytes, bi + byteCost);
        // At 2078 bytes, flush gets inputPos + 1, so the closed run ends with the byte at
        // inputPos.
        if (newBytes == 2078) {
            return expanded.flush(inputPos + 1);
        }
        return expanded;
    }

    public final EncodingState flush(int inputPos) {
        if (bytes == 0) {
            return this;
        }
        ChainedStep step = node;
        // Closes the pending byte run into one node that starts at inputPos - bytes.
        LatchNode endOp = new LatchNode(step,inputPos - bytes,bytes);
        return new EncodingState(endOp, mode, 0, bits);
    }

    public final boolean fitsWithin(EncodingState target) {
        int delta = ModeTables.transitions[mode][target.mode] >> 16;
        int total = bits + delta;
        // When the target has an open run and this state has none or a longer one, 10 more bits
        // are charged. For example bits 40, delta 5, target 2 bytes and this 0 bytes gives 55,
        // which fits only if target.bits is at least 55.
        if (target.bytes > 0 && (bytes == 0 || bytes > target.bytes)) {
            total += 10;
        }
        return total <= target.bits;
    }

    public final EncodingState transitionTo(int targetMode, int charVal) {
        ChainedStep n = node;
        int bi = bits;
        if (targetMode != mode) {
            int t = ModeTables.transitions[mode][targetMode];
            bi += t >> 16;
            n = new FixedWidthValueOp(n, t & 0xffff, t >> 16);
        }
        // Mode 2 values take 4 bits, others 5; the new state starts with no open byte run.
        int valBits = targetMode == 2 ? 4 : 5;
        n = new FixedWidthValueOp(n, charVal, valBits);
        return new EncodingState(n, targetMode, 0, bi + valBits);
    }

    // Appends the code for targetMode followed by a 5-bit value, staying in the current mode.
    public final EncodingState withLatch(int targetMode, int charVal) {
        // The latch code from latchCodes[mode][targetMode] is 4 bits wide in mode 2 and 5 bits
        // otherwise.
        int valBits = (mode == 2) ? 4 : 5;
        int latchVal = ModeTables.latchCodes[mode][targetMode];
        ChainedStep n = new FixedWidthValueOp(node, latchVal, valBits);
        n = new FixedWidthValueOp(n, charVal, 5);
        return new EncodingState(n, mode, 0, bits + valBits + 5);
    }

    @Override
    public final String toString() {
        return String.format("%s bits=%d bytes=%d", ModeTables.names[mode], bits, bytes);
    }
}
