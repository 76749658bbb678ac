/*
 * Key that pairs the bytes returned by CryptoUtil.copyBytes with an int tag. Two keys are equal
 * when their tags match and Arrays.equals holds on their bytes; the hash XORs CryptoUtil.hashBytes
 * with the tag.
 */
package unnamed;

import java.util.Arrays;

public final class ByteArrayKey {

    public final int tag;
    public final byte bytes[];

    public ByteArrayKey(byte data[], int i) {
        bytes = CryptoUtil.copyBytes(data);
        tag = i;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof ByteArrayKey))
            return false;
        ByteArrayKey bytearraykey = (ByteArrayKey) obj;
        if (bytearraykey.tag != tag)
            return false;
        else
            return Arrays.equals(bytes, bytearraykey.bytes);
    }

    @Override
    public final int hashCode() {
        return CryptoUtil.hashBytes(bytes) ^ tag;
    }
}
