package unnamed;

import java.io.IOException;
import java.util.Arrays;

public final class RawByteString extends ByteValue implements StringValue {
    public final byte[] data;

    public RawByteString(byte[] data) {
        // Keeps the caller's array without copying it, so later changes to that array change this
        // value.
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
    public final String toBase64() {
        return ByteEncoding.encode(data);
    }

    /**
     * The hash is computed from the bytes, consistent with the content comparison in equalsOther.
     */
    @Override
    public final int hashCode() {
        return computeHash();
    }

    @Override
    public final boolean equalsOther(ByteValue ob) {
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
    public final boolean isPartial() {
        // Always reports a complete value.
        return false;
    }
}
