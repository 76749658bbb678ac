/*
 * Feeds bytes into 4-byte words for a subclass's block function. A partial word is buffered
 * between calls, and the total byte count is kept for the final length. Callers pass data through
 * either update method and then call finishDigest, which pads the last word and hands the bit
 * length to processLength before finalizeBlock runs. reset returns the object to its empty state.
 */
package unnamed;

public abstract class ByteBlockDigest implements Digest, ExtendedDigest {
    /**
     * Holds a partial word; bufferOffset stays below 4 between calls because a full buffer is
     * processed and reset at once.
     */
    public final byte[] buffer = new byte[4];
    public long byteCount;
    public int bufferOffset;

    @Override
    public void reset() {
        this.byteCount = 0;

        this.bufferOffset = 0;
        for (int i = 0; i < this.buffer.length; ++i) {
            this.buffer[i] = 0;
        }
    }

    @Override
    public final void update(byte in) {
        this.buffer[this.bufferOffset++] = in;
        if (this.bufferOffset == this.buffer.length) {
            this.processBlock(0, this.buffer);
            this.bufferOffset = 0;
        }
        ++this.byteCount;
    }

    @Override
    public final void update(int inOff, byte[] input, int length) {
        // A negative length is treated as zero, so nothing is consumed.
        int len = Math.max(0, length);
        int pos = 0;
        // Fill up a partially used buffer first.
        if (this.bufferOffset != 0) {
            while (true) {
                if (pos >= len) {
                    pos = len;
                    break;
                }

                int target = this.bufferOffset++;
                int source = pos++;
                this.buffer[target] = input[source + inOff];
                if (this.bufferOffset == 4) {
                    this.processBlock(0, this.buffer);
                    this.bufferOffset = 0;
                    break;
                }
            }
        }
        // Rounds the remaining count down to a multiple of 4. With bufferOffset 1 and len 10,
        // three bytes complete the buffer (pos 3) and blockEnd is 3 + 4 = 7. One word is then read
        // straight from input, and three bytes stay buffered.
        int blockEnd = (len - pos & -4) + pos;

        while (pos < blockEnd) {
            this.processBlock(inOff + pos, input);
            pos += 4;
        }

        while (pos < len) {
            this.buffer[this.bufferOffset++] = input[pos + inOff];
            pos++;
        }

        this.byteCount += (long) len;
    }

    @Override
    public final int getByteLength() {
        return 64;
    }

    public final void copyStateFrom(ByteBlockDigest src) {
        System.arraycopy(src.buffer, 0, this.buffer, 0, src.buffer.length);
        this.bufferOffset = src.bufferOffset;
        this.byteCount = src.byteCount;
    }

    public final void finishDigest() {
        // Taken before padding, because padding goes through update and raises byteCount. With 5
        // bytes read, bitLength is 40, and the pad byte -128 plus two zero bytes fill the word.
        long bitLength = this.byteCount * 8L;
        byte padByte = -128;

        while (true) {
            this.update(padByte);
            if (this.bufferOffset == 0) {
                this.processLength(bitLength);
                this.finalizeBlock();
                return;
            }

            padByte = 0;
        }
    }

    public abstract void finalizeBlock();

    public abstract void processLength(long lenImpl);

    public abstract void processBlock(int offImpl, byte[] mImpl);

    public ByteBlockDigest() {
        this.bufferOffset = 0;
    }

    public ByteBlockDigest(ByteBlockDigest origin) {
        this.copyStateFrom(origin);
    }
}
