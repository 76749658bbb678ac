/*
 * Fixed-size key wrapping exactly 32 bytes, ordered byte by byte, equal by content and hashed from
 * its tail. The constructor rejects any other length through Preconditions and stores the given
 * array itself.
 */
package unnamed;

import com.google.common.base.Preconditions;

import java.io.Serializable;
import java.util.Arrays;

public final class HashKey implements Serializable, Comparable {

    public final byte[] bytes;
    public int cachedHash;

    static {
        new HashKey(new byte[32]);
    }

    public HashKey(byte[] hash) {
        Preconditions.checkArgument(hash.length == 32);
        this.bytes = hash;
        this.cachedHash = -1;
    }

    public final int compareTo(Object o) {
        HashKey other = (HashKey) o;
        int result = 0;
        // The first differing byte decides the order; keys whose 32 bytes all match compare as 0.
        for (int i = 0; i < 32; i++) {
            result = ByteCompare.compareBytes(this.bytes[i], other.bytes[i]);
            if (result != 0) {
                break;
            }
        }
        return result;
    }

    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        return (o instanceof HashKey) && Arrays.equals(this.bytes, ((HashKey) o).bytes);
    }

    // Built from the last four bytes, computed once.
    public final int hashCode() {
        // -1 marks the hash as not yet computed, so a key whose last four bytes are all 0xFF
        // computes -1 again on every call.
        if (this.cachedHash == -1) {
            byte[] bArr = this.bytes;
            int length = bArr.length - 4;
            int i = 0;
            this.cachedHash = 0;
            while (i < 4) {
                // Packs big-endian: tail bytes 01 02 03 04 give 0x01020304.
                this.cachedHash = (this.cachedHash << 8) | (bArr[length + i] & 255);
                i++;
            }
        }
        return this.cachedHash;
    }

    public final String toString() {
        byte[] bArr = this.bytes;
        int length = bArr.length;
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < length; i++) {
            int i2 = bArr[i + 0] & 255;
            // Values below 16 get a leading zero so each byte prints as two lowercase hex digits,
            // e.g. 0x0A becomes 0a and a full key 64 characters.
            if (i2 < 16) {
                stringBuilder.append("0");
            }
            stringBuilder.append(Integer.toHexString(i2));
        }
        return stringBuilder.toString();
    }
}
