/*
 * Decodes Base32 text incrementally into a Base64Context: each alphabet character appends 5 bits
 * to context.lbitWorkArea, and context.modulus counts characters within the current 8-character
 * block. A complete block is written out as five bytes, and when input ends the bits of a partial
 * block are flushed. All state lives in the context, so one context carries a stream across calls
 * and must not be shared between streams.
 */
package unnamed;

/**
 * Streaming Base32 decoder (RFC 4648 alphabet, either case) for one-time password secrets. Each
 * call decodes length bytes of input into context.buffer from context.pos on; a negative length
 * ends the input and flushes the bits still held. Characters outside the alphabet are skipped and
 * '=' ends the input.
 */
public final class SecretDecoder {

    private static final int BITS_PER_CHAR = 5;
    private static final int CHARS_PER_BLOCK = 8;
    private static final int BYTES_PER_BLOCK = 5;

    public final void decode(byte[] input, int length, Base64Context context) {
        // Once end of input has been seen, later calls add nothing.
        if (context.eof) {
            return;
        }
        if (length < 0) {
            context.eof = true;
        }
        for (int i = 0; i < length; i++) {
            byte b = input[i];
            // '=' is checked before the alphabet lookup, so padding stops decoding even in the
            // middle of a block.
            if (b == '=') {
                context.eof = true;
                break;
            }
            int value = valueOf(b);
            if (value < 0) {
                continue;
            }
            // Reserving room for a whole block before each character means the five writes below
            // cannot run past the buffer.
            byte[] buffer = ensureBufferSize(BYTES_PER_BLOCK, context);
            context.modulus = (context.modulus + 1) % CHARS_PER_BLOCK;
            // The work area is never cleared; each write below takes only the low bits it needs
            // from it.
            context.lbitWorkArea = (context.lbitWorkArea << BITS_PER_CHAR) + value;
            if (context.modulus == 0) {
                // Eight characters make five whole bytes.
                buffer[context.pos++] = (byte) (context.lbitWorkArea >> 32);
                buffer[context.pos++] = (byte) (context.lbitWorkArea >> 24);
                buffer[context.pos++] = (byte) (context.lbitWorkArea >> 16);
                buffer[context.pos++] = (byte) (context.lbitWorkArea >> 8);
                buffer[context.pos++] = (byte) context.lbitWorkArea;
            }
        }
        // A single leftover character holds only 5 bits, not enough for a byte, so modulus 1 emits
        // nothing. Example: "MY" gives 12 and 24, so bits = 12 * 32 + 24 = 408; case 2 drops 2
        // padding bits, giving 408 >> 2 = 102, one byte.
        if (context.eof && context.modulus >= 2) {
            // A partial block: drop the padding bits, then emit the whole bytes left.
            byte[] buffer = ensureBufferSize(BYTES_PER_BLOCK, context);
            long bits = context.lbitWorkArea;
            // Each case keeps the whole bytes of 5 * modulus bits: 15 bits give one byte (drop 7),
            // 25 give three (drop 1), 35 give four (drop 3).
            switch (context.modulus) {
                case 2:
                    buffer[context.pos++] = (byte) (bits >> 2);
                    break;
                case 3:
                    buffer[context.pos++] = (byte) (bits >> 7);
                    break;
                case 4:
                    bits >>= 4;
                    buffer[context.pos++] = (byte) (bits >> 8);
                    buffer[context.pos++] = (byte) bits;
                    break;
                case 5:
                    bits >>= 1;
                    buffer[context.pos++] = (byte) (bits >> 16);
                    buffer[context.pos++] = (byte) (bits >> 8);
                    buffer[context.pos++] = (byte) bits;
                    break;
                case 6:
                    bits >>= 6;
                    buffer[context.pos++] = (byte) (bits >> 16);
                    buffer[context.pos++] = (byte) (bits >> 8);
                    buffer[context.pos++] = (byte) bits;
                    break;
                default:
                    bits >>= 3;
                    buffer[context.pos++] = (byte) (bits >> 24);
                    buffer[context.pos++] = (byte) (bits >> 16);
                    buffer[context.pos++] = (byte) (bits >> 8);
                    buffer[context.pos++] = (byte) bits;
                    break;
            }
        }
    }

    private static int valueOf(byte b) {
        if (b >= 'A' && b <= 'Z') {
            return b - 'A';
        }
        if (b >= 'a' && b <= 'z') {
            return b - 'a';
        }
        if (b >= '2' && b <= '7') {
            return b - '2' + 26;
        }
        return -1;
    }

    /**
     * First use allocates 8192 bytes and resets pos and readPos; later calls grow the buffer to
     * double its size, or to pos + size if that is larger, copying the old contents.
     */
    private static byte[] ensureBufferSize(int size, Base64Context context) {
        if (context.buffer == null) {
            context.buffer = new byte[8192];
            context.pos = 0;
            context.readPos = 0;
        } else if (context.pos + size > context.buffer.length) {
            byte[] larger = new byte[Math.max(context.buffer.length * 2, context.pos + size)];
            System.arraycopy(context.buffer, 0, larger, 0, context.buffer.length);
            context.buffer = larger;
        }
        return context.buffer;
    }
}
