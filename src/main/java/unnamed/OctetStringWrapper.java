/*
 * Wraps a byte array as a value that StreamWriter can size and encode, always passing 18 as the
 * first argument after the bytes. It prints as hex, and equality and hashing use the byte
 * contents.
 */
package unnamed;

import java.io.IOException;
import org.bouncycastle.util.encoders.Hex;

import java.util.Arrays;

public final class OctetStringWrapper extends ByteValue implements ProtoValue {
    public final byte[] bytes;

    public OctetStringWrapper(byte[] value) {
        // The array is stored as given, not copied, so later changes by the caller alter the
        // encoding, the text and the hash.
        this.bytes = value;
    }

    @Override
    public final int computeSize(boolean includeHeader) {
        return StreamWriter.sizeWithFlag(bytes.length, includeHeader);
    }

    public final int computeHash()
    {
        return CryptoUtil.hashBytes(this.bytes);
    }

    @Override
    public final String toText()
    {
        return Hex.toHexString(this.bytes);
    }

    @Override
    public final int hashCode()
    {
        // Hashes by content, matching valueEquals, which compares the bytes.
        return this.computeHash();
    }

    @Override
    public final String toString()
    {
        return this.toText();
    }

    @Override
    public final boolean hasDefaultValue() {
        return false;
    }

    @Override
    public final boolean valueEquals(ByteValue byteValue) {
        // Only another OctetStringWrapper with equal bytes matches; any other ByteValue subtype is
        // unequal.
        if (!(byteValue instanceof OctetStringWrapper)) {
            return false;
        } else {
            return Arrays.equals(bytes, ((OctetStringWrapper) byteValue).bytes);
        }
    }

    @Override
    public final void writeTo(StreamWriter streamWriter, boolean includeHeader)
            throws IOException {
        streamWriter.writeBytes(bytes, 18, includeHeader);
    }
}
