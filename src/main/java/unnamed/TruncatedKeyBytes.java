/*
 * ByteHolder that receives a 25-byte copy of the key's start, while getBytes returns the full
 * original array rather than a copy.
 */
package unnamed;

import java.util.Arrays;

public final class TruncatedKeyBytes extends ByteHolder {

    public final byte[] keyBytes;

    public TruncatedKeyBytes(final byte[] keyBytes) {
        // copyOfRange pads with zeros, so a 20-byte key gives 25 bytes with the last 5 zero, and a
        // null key throws NullPointerException.
        super(Arrays.copyOfRange(keyBytes, 0, 25));
        this.keyBytes = keyBytes;
    }

    @Override
    public final byte[] getBytes() {
        return this.keyBytes;
    }

}
