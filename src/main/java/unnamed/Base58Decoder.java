package unnamed;

import java.util.Arrays;

/**
 * A Base58 alphabet and its reverse table (character to digit, -1 for characters outside it).
 */
public final class Base58Decoder {
    public final char[] alphabet;
    public final int[] indexes;

    public Base58Decoder(String alphabet) {
        this.alphabet = alphabet.toCharArray();
        this.indexes = new int[128];
        Arrays.fill(this.indexes, -1);
        for (int i = 0; i < this.alphabet.length; i++) {
            this.indexes[this.alphabet[i]] = i;
        }
    }

    /** Bytes from (inclusive) to to (exclusive) of data. */
    public static byte[] slice(int from, byte[] data, int to) {
        return Arrays.copyOfRange(data, from, to);
    }
}
