/*
 * Reads unsigned bit fields of up to 32 bits from a byte array, most significant bit first.
 * bytePos and bitPos form one cursor, where bitPos counts the bits already consumed in the current
 * byte, and each read advances it.
 */
package unnamed;

public final class BitReader {
    public final byte[] data;
    public int bitPos;
    public int bytePos;

    public BitReader(byte[] data) {
        this.data = data;
    }

    public final int bitsRemaining() {
        return ((this.data.length - this.bytePos) * 8) - this.bitPos;
    }

    public final int readBits(int count) {
        // Rejects zero, negative and over-32 counts and any read past the end, putting the count
        // in the exception.
        if (count <= 0 || count > 32 || count > bitsRemaining()) {
            throw new IllegalArgumentException(String.valueOf(count));
        }
        int bitPos = this.bitPos;
        int result = 0;
        byte[] data = this.data;
        if (bitPos > 0) {
            // Finish the partially consumed byte first
            int free = 8 - bitPos;
            int take;
            if (count < free) {
                take = count;
            } else {
                take = free;
            }
            int shift = free - take;
            // With bitPos 3 and count 10, free and take are both 5, so shift is 0 and mask 0x1F
            // keeps the byte's low five bits. The cursor then moves to the next byte with 5 bits
            // still to read.
            int mask = 255 >> 8 - take << shift;
            int bytePos = this.bytePos;
            result = (mask & data[bytePos]) >> shift;
            count -= take;
            if ((this.bitPos = bitPos + take) == 8) {
                this.bitPos = 0;
                bytePos++;
                this.bytePos = bytePos;
            }
        }
        if (count > 0) {
            for (; count >= 8; count -= 8) {
                int bytePos = this.bytePos;
                result = result << 8 | data[bytePos] & 0xff;
                this.bytePos = bytePos + 1;
            }
            if (count > 0) {
                int shift = 8 - count;
                // Continuing that example, count 5 gives shift 3, so the top five bits of the next
                // byte are appended and bitPos becomes 5.
                result = result << count | (255 >> shift << shift & data[this.bytePos]) >> shift;
                this.bitPos += count;
            }
        }
        return result;
    }

    public BitReader(byte[] data, int bytePos) {
        this.data = data;
        this.bytePos = bytePos;
    }

    public BitReader(byte[] data, int bytePos, int bitPos, int reserved) {
        this.data = data;
        this.bytePos = bytePos;
        this.bitPos = bitPos;
    }
}
