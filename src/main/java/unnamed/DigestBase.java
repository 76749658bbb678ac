/*
 * Computes the 64-bit-word compression of the SHA-512 family over a byte stream: input bytes are
 * packed big-endian into 8-byte words, sixteen words form a block, and each block is mixed into
 * the eight state words. update gathers bytes, processWord assembles words, and processBlock runs
 * the 80 rounds and clears the block. finish pads the message and appends the bit length. It must
 * be called once after the last update and before a subclass reads state0..state7.
 */
package unnamed;

/**
 * Base of the SHA-512 family: 128-byte blocks of 16 big-endian words, a 128-bit length and eight
 * 64-bit state words (state0..state7) that subclasses set in reset and output in doFinal.
 */
public abstract class DigestBase implements CopyableState {

    /**
     * One round constant per round, indexed by t in processBlock's 80-round loop.
     */
    private static final long[] K = {
        0x428a2f98d728ae22L, 0x7137449123ef65cdL, 0xb5c0fbcfec4d3b2fL, 0xe9b5dba58189dbbcL,
        0x3956c25bf348b538L, 0x59f111f1b605d019L, 0x923f82a4af194f9bL, 0xab1c5ed5da6d8118L,
        0xd807aa98a3030242L, 0x12835b0145706fbeL, 0x243185be4ee4b28cL, 0x550c7dc3d5ffb4e2L,
        0x72be5d74f27b896fL, 0x80deb1fe3b1696b1L, 0x9bdc06a725c71235L, 0xc19bf174cf692694L,
        0xe49b69c19ef14ad2L, 0xefbe4786384f25e3L, 0x0fc19dc68b8cd5b5L, 0x240ca1cc77ac9c65L,
        0x2de92c6f592b0275L, 0x4a7484aa6ea6e483L, 0x5cb0a9dcbd41fbd4L, 0x76f988da831153b5L,
        0x983e5152ee66dfabL, 0xa831c66d2db43210L, 0xb00327c898fb213fL, 0xbf597fc7beef0ee4L,
        0xc6e00bf33da88fc2L, 0xd5a79147930aa725L, 0x06ca6351e003826fL, 0x142929670a0e6e70L,
        0x27b70a8546d22ffcL, 0x2e1b21385c26c926L, 0x4d2c6dfc5ac42aedL, 0x53380d139d95b3dfL,
        0x650a73548baf63deL, 0x766a0abb3c77b2a8L, 0x81c2c92e47edaee6L, 0x92722c851482353bL,
        0xa2bfe8a14cf10364L, 0xa81a664bbc423001L, 0xc24b8b70d0f89791L, 0xc76c51a30654be30L,
        0xd192e819d6ef5218L, 0xd69906245565a910L, 0xf40e35855771202aL, 0x106aa07032bbd1b8L,
        0x19a4c116b8d2d0c8L, 0x1e376c085141ab53L, 0x2748774cdf8eeb99L, 0x34b0bcb5e19b48a8L,
        0x391c0cb3c5c95a63L, 0x4ed8aa4ae3418acbL, 0x5b9cca4f7763e373L, 0x682e6ff3d6b2b8a3L,
        0x748f82ee5defb2fcL, 0x78a5636f43172f60L, 0x84c87814a1f0ab72L, 0x8cc702081a6439ecL,
        0x90befffa23631e28L, 0xa4506cebde82bde9L, 0xbef9a3f7b2c67915L, 0xc67178f2e372532bL,
        0xca273eceea26619cL, 0xd186b8c721c0c207L, 0xeada7dd6cde0eb1eL, 0xf57d4f7fee6ed178L,
        0x06f067aa72176fbaL, 0x0a637dc5a2c898a6L, 0x113f9804bef90daeL, 0x1b710b35131c471bL,
        0x28db77f523047d84L, 0x32caab7b40c72493L, 0x3c9ebe0a15c9bebcL, 0x431d67c49c100d4cL,
        0x4cc5d4becb3e42b6L, 0x597f299cfc657e2aL, 0x5fcb6fab3ad6faecL, 0x6c44198c4a475817L
    };

    public long state0, state1, state2, state3, state4, state5, state6, state7;

    /**
     * Holds a partial word; wordOffset (0..7) counts its filled bytes.
     */
    private final byte[] wordBuffer = new byte[8];
    private int wordOffset;
    /**
     * Message length in bytes. adjustByteCounts moves overflow into byteCount2, whose unit is 2^61
     * bytes, which is 2^64 bits.
     */
    private long byteCount1;
    private long byteCount2;
    /**
     * Slots 0..15 take the current block's words; processBlock fills 16..79 with the expanded
     * schedule. wordIndex counts filled slots.
     */
    private final long[] words = new long[80];
    private int wordIndex;

    public DigestBase() {
        // Through reset, so a subclass override can also load its initial state words.
        reset();
    }

    /** Copy constructor: starts from the running state of digest. */
    public DigestBase(DigestBase digest) {
        // Copies every buffer, counter and state word, so both digests can continue independently
        // from the same point.
        copyInByteables(digest);
    }

    public abstract String getAlgorithmName();

    public abstract int getDigestLength();

    public abstract int doFinal(int outOff, byte[] out);

    public final void copyInByteables(DigestBase digest) {
        System.arraycopy(digest.wordBuffer, 0, wordBuffer, 0, wordBuffer.length);
        wordOffset = digest.wordOffset;
        byteCount1 = digest.byteCount1;
        byteCount2 = digest.byteCount2;
        state0 = digest.state0;
        state1 = digest.state1;
        state2 = digest.state2;
        state3 = digest.state3;
        state4 = digest.state4;
        state5 = digest.state5;
        state6 = digest.state6;
        state7 = digest.state7;
        System.arraycopy(digest.words, 0, words, 0, words.length);
        wordIndex = digest.wordIndex;
    }

    public final void update(byte in) {
        wordBuffer[wordOffset++] = in;
        if (wordOffset == wordBuffer.length) {
            processWord(wordBuffer, 0);
            wordOffset = 0;
        }
        byteCount1++;
    }

    public final void update(int inOff, byte[] in, int len) {
        // Completes any partial word byte by byte first, so the next loop can read whole words
        // straight from in.
        while (wordOffset != 0 && len > 0) {
            update(in[inOff++]);
            len--;
        }
        while (len >= wordBuffer.length) {
            processWord(in, inOff);
            inOff += wordBuffer.length;
            len -= wordBuffer.length;
            // The bytes go straight to processWord, bypassing update(byte), so the count is
            // advanced here instead.
            byteCount1 += wordBuffer.length;
        }
        while (len > 0) {
            update(in[inOff++]);
            len--;
        }
    }

    /**
     * Pads the message (0x80, zeros, 128-bit bit length) and processes the last block, leaving
     * the digest in state0..state7.
     */
    public final void finish() {
        adjustByteCounts();
        // The lengths are captured before padding because the padding bytes also increment
        // byteCount1. Example: 3 bytes give 24.
        long lowBitLength = byteCount1 << 3;
        long hiBitLength = byteCount2;
        update((byte) 128);
        while (wordOffset != 0) {
            update((byte) 0);
        }
        // If fewer than two free words remain for the 128-bit length (slots 14 and 15 already
        // used), the padding goes in its own block and the length goes in a fresh zeroed block.
        if (wordIndex > 14) {
            processBlock();
        }
        words[14] = hiBitLength;
        words[15] = lowBitLength;
        processBlock();
    }

    public void reset() {
        byteCount1 = 0;
        byteCount2 = 0;
        wordOffset = 0;
        for (int i = 0; i < wordBuffer.length; i++) {
            wordBuffer[i] = 0;
        }
        wordIndex = 0;
        for (int i = 0; i < words.length; i++) {
            words[i] = 0;
        }
    }

    private void processWord(byte[] in, int inOff) {
        long word = 0;
        for (int i = 0; i < 8; i++) {
            // Big-endian: bytes 01 02 .. 08 give 0x0102030405060708.
            word = (word << 8) | (in[inOff + i] & 0xffL);
        }
        words[wordIndex] = word;
        if (++wordIndex == 16) {
            processBlock();
        }
    }

    private void adjustByteCounts() {
        // Keeps byteCount1 below 2^61 so byteCount1 << 3 cannot overflow. Example: byteCount1 =
        // 2^61 + 5 leaves byteCount2 = 1 and byteCount1 = 5, which is a bit length of 2^64 + 40.
        if (byteCount1 > 0x1fffffffffffffffL) {
            byteCount2 += byteCount1 >>> 61;
            byteCount1 &= 0x1fffffffffffffffL;
        }
    }

    private void processBlock() {
        // Runs on every block, so byteCount1 never grows far past the limit between checks.
        adjustByteCounts();
        for (int t = 16; t < 80; t++) {
            long s1 = Long.rotateRight(words[t - 2], 19) ^ Long.rotateRight(words[t - 2], 61) ^ (words[t - 2] >>> 6);
            long s0 = Long.rotateRight(words[t - 15], 1) ^ Long.rotateRight(words[t - 15], 8) ^ (words[t - 15] >>> 7);
            // Each new word depends on earlier words at t-2, t-7, t-15 and t-16, so the loop must
            // run in ascending t.
            words[t] = s1 + words[t - 7] + s0 + words[t - 16];
        }
        long a = state0, b = state1, c = state2, d = state3, e = state4, f = state5, g = state6, h = state7;
        for (int t = 0; t < 80; t++) {
            long sum1 = Long.rotateRight(e, 14) ^ Long.rotateRight(e, 18) ^ Long.rotateRight(e, 41);
            long ch = (e & f) ^ (~e & g);
            long t1 = h + sum1 + ch + K[t] + words[t];
            long sum0 = Long.rotateRight(a, 28) ^ Long.rotateRight(a, 34) ^ Long.rotateRight(a, 39);
            long maj = (a & b) ^ (a & c) ^ (b & c);
            long t2 = sum0 + maj;
            h = g;
            g = f;
            f = e;
            e = d + t1;
            d = c;
            c = b;
            b = a;
            a = t1 + t2;
        }
        // The round result is added to the previous state rather than replacing it, which chains
        // the blocks together.
        state0 += a;
        state1 += b;
        state2 += c;
        state3 += d;
        state4 += e;
        state5 += f;
        state6 += g;
        state7 += h;
        wordIndex = 0;
        // Zeroing the block words lets finish rely on unfilled slots being zero when it writes
        // only the padding and the length.
        for (int i = 0; i < 16; i++) {
            words[i] = 0;
        }
    }
}
