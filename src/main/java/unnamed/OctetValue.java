/*
 * Holds an OCTET STRING's bytes and turns various inputs into one. getInstance returns null or an
 * existing OctetValue unchanged, parses a byte array with ByteValue.fromBytes and checks the
 * result again, or takes the root of an Element when that root is an OctetValue; anything else
 * throws IllegalArgumentException. Equality, hash and text all come from the array's contents.
 */
package unnamed;

import java.io.IOException;
import java.util.Arrays;

/**
 * An OCTET STRING: the bytes as given.
 */
public abstract class OctetValue extends ByteValue {
    public final byte[] bytes;

    public OctetValue(byte[] bytes) {
        if (bytes == null) {
            throw new NullPointerException("'string' cannot be null");
        }
        // The caller's array is kept as is, so later writes to it change this value and its hash.
        this.bytes = bytes;
    }

    /**
     * Accepts an octet string, an element rooted in one, or its encoding.
     */
    public static OctetValue getInstance(Object obj) {
        if (obj == null || obj instanceof OctetValue) {
            return (OctetValue) obj;
        }
        if (obj instanceof byte[]) {
            try {
                // A parsed object that is not an OctetValue ends in the final throw; parse errors
                // become IllegalArgumentException.
                return getInstance(ByteValue.fromBytes((byte[]) obj));
            } catch (IOException e) {
                throw new IllegalArgumentException("failed to construct OCTET STRING from byte[]: " + e.getMessage());
            }
        }
        if (obj instanceof Element) {
            ByteValue root = ((Element) obj).getRoot();
            if (root instanceof OctetValue) {
                return (OctetValue) root;
            }
        }
        throw new IllegalArgumentException("illegal object in getInstance: " + obj.getClass().getName());
    }

    public final byte[] getOctets() {
        return bytes;
    }

    @Override
    public final boolean valueEquals(ByteValue other) {
        // Any other ByteValue kind is never equal, even with the same bytes.
        return other instanceof OctetValue && Arrays.equals(bytes, ((OctetValue) other).bytes);
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(bytes);
    }

    @Override
    public final String toString() {
        // Text form is "#" and then the bytes in hex, for example "#0a1b".
        return "#" + org.bouncycastle.util.encoders.Hex.toHexString(bytes);
    }
}
