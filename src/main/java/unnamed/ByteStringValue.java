/*
 * Value that holds a byte string, built either from UTF-8 encoded text or from a raw byte array.
 * It compares, hashes, prints and serializes by those bytes.
 */
package unnamed;

import java.io.IOException;
import org.bouncycastle.util.Strings;

import java.util.Arrays;

public final class ByteStringValue extends ByteValue implements ProtoValue {
    public final byte[] bytes;

    public ByteStringValue(String text) {
        // The text is stored as the bytes of its UTF-8 encoding.
        this.bytes = Strings.toUTF8ByteArray(text);
    }

    public ByteStringValue(byte[] bArr) {
        this.bytes = bArr;
    }

    /**
     * Equal only to another ByteStringValue with the same byte contents; any other ByteValue
     * subtype compares unequal, even one that prints the same text.
     */
    @Override
    public final boolean valueEquals(ByteValue byteValue) {
        if (!(byteValue instanceof ByteStringValue)) {
            return false;
        }
        ByteStringValue val = (ByteStringValue) byteValue;
        return Arrays.equals(this.bytes, val.bytes);
    }

    @Override
    public final boolean hasDefaultValue() {
        return false;
    }

    @Override
    public final String toText() {
        return Strings.fromUTF8ByteArray(this.bytes);
    }

    @Override
    public final int hashCode() {
        return computeHashCode();
    }

    @Override
    public final String toString() {
        return toText();
    }

    /**
     * The hash is derived from the bytes alone, so two values that valueEquals accepts also hash
     * the same.
     */
    public final int computeHashCode() {
        return ByteToNatCodec.hashBytes(this.bytes);
    }

    @Override
    public final int computeSize(boolean z) {
        return StreamWriter.sizeWithFlag(this.bytes.length, z);
    }

    @Override
    public final void writeTo(StreamWriter sink, boolean z) throws IOException {
        // Writes the raw bytes to the sink and passes the caller's flag through unchanged.
        sink.writeBytes(this.bytes, 19, z);
    }
}
