/*
 * Value wrapping a byte array. Size and writing go through StreamWriter, the text form is Base64,
 * and equality and hashing compare the bytes themselves.
 */
package unnamed;

import java.io.IOException;
import org.bouncycastle.util.encoders.Base64;

import java.util.Arrays;

public final class RawByteString extends ByteValue implements ProtoValue {
    public final byte[] data;

    public RawByteString(byte[] data) {
        this.data = data;
    }

    @Override
    public final int computeSize(boolean useArgs) {
        return StreamWriter.sizeWithFlag(data.length, useArgs);
    }

    public final int computeHash() {
        return ByteToNatCodec.hashBytes(data);
    }

    @Override
    public final String toText() {
        // For example, the bytes 1, 2, 3 give "AQID".
        return Base64.toBase64String(data);
    }

    /**
     * The hash is computed from the bytes, consistent with the content comparison in valueEquals.
     */
    @Override
    public final int hashCode() {
        return computeHash();
    }

    @Override
    public final boolean valueEquals(ByteValue ob) {
        // Only another RawByteString can be equal, and then only if both arrays hold the same
        // bytes in the same order.
        if (!(ob instanceof RawByteString)) {
            return false;
        }

        byte[] data2 = ((RawByteString) ob).data;
        return Arrays.equals(data, data2);
    }

    @Override
    public final void writeTo(StreamWriter output, boolean useArgs) throws IOException {
        output.writeBytes(data, 21, useArgs);
    }

    @Override
    public final boolean hasDefaultValue() {
        // Reports false for every instance, even one with an empty array.
        return false;
    }
}
