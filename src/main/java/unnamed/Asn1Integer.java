/*
 * Holds an ASN.1 INTEGER as the minimal two's-complement big-endian octets from
 * BigInteger.toByteArray; for example, 255 becomes 00 FF and -1 becomes FF. Equality and hashing
 * compare these octets, toString prints the decimal value, and writeTo emits them under tag 2.
 */
package unnamed;

import java.io.IOException;
import java.math.BigInteger;
import java.util.Arrays;

/**
 * An INTEGER, kept as its two's-complement content octets.
 */
public final class Asn1Integer extends ByteValue {
    public final byte[] bytes;

    public Asn1Integer(long value) {
        this.bytes = BigInteger.valueOf(value).toByteArray();
    }

    public Asn1Integer(BigInteger value) {
        this.bytes = value.toByteArray();
    }

    public static Asn1Integer getInstance(Object obj) {
        // Null is returned as null, and an Element whose root is an INTEGER is unwrapped; any
        // other input throws IllegalArgumentException.
        if (obj == null || obj instanceof Asn1Integer) {
            return (Asn1Integer) obj;
        }
        if (obj instanceof Element && ((Element) obj).getRoot() instanceof Asn1Integer) {
            return (Asn1Integer) ((Element) obj).getRoot();
        }
        throw new IllegalArgumentException("illegal object in getInstance: " + obj.getClass().getName());
    }

    public BigInteger getValue() {
        return new BigInteger(bytes);
    }

    @Override
    public int computeSize(boolean withTag) {
        return StreamWriter.sizeWithFlag(bytes.length, withTag);
    }

    @Override
    public void writeTo(StreamWriter out, boolean withTag) throws IOException {
        out.writeBytes(bytes, 2, withTag);
    }

    @Override
    public boolean valueEquals(ByteValue other) {
        return other instanceof Asn1Integer && Arrays.equals(bytes, ((Asn1Integer) other).bytes);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(bytes);
    }

    @Override
    public String toString() {
        return getValue().toString();
    }
}
