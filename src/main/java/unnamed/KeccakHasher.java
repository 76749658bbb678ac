package unnamed;

import java.util.Arrays;

/**
 * Keccak-256 state: 25 lanes of the permutation and the 32-byte output. reset clears both, so
 * absorbing starts from the all-zero state.
 */
public class KeccakHasher extends KeccakSponge {
    public long[] lanes;
    public byte[] output;

    public void reset() {
        Arrays.fill(lanes, 0L);
        Arrays.fill(output, (byte) 0);
    }
}
