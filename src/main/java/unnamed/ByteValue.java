/*
 * Models ASN.1 values and reads them from definite-length encodings. Each subclass reports its
 * size and writes itself through a StreamWriter, and toBytes and writeTo(OutputStream) always
 * include the tag. fromBytes runs an Asn1Reader over the whole array; its read takes one
 * tag-length-contents item and uses sub-readers bounded to the contents of nested items. The
 * reader must then end exactly at the array's end.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * A value in its ASN.1 form. Each kind gives its encoded size and writes itself; withTag says
 * whether its own tag octets are part of it (false when an implicit tag replaces them).
 */
public abstract class ByteValue implements Element {

    public abstract int computeSize(boolean withTag);

    public abstract void writeTo(StreamWriter out, boolean withTag) throws IOException;

    /** Whether the same content and kind, as the equality of the values. */
    public abstract boolean valueEquals(ByteValue other);

    /** Whether the encoding is constructed (holds other encodings). */
    public boolean hasDefaultValue() {
        return false;
    }

    /** The form written by the distinguished-encoding writer. */
    public ByteValue asLengthDelimited() {
        return this;
    }

    /** The form written by the definite-length writer. */
    public ByteValue asGroup() {
        return this;
    }

    @Override
    public final ByteValue getRoot() {
        return this;
    }

    public abstract int hashCode();

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Any Element is compared by its getRoot() value, not by its own class.
        return other instanceof Element && valueEquals(((Element) other).getRoot());
    }

    /** Writes the encoding, with its tag, to out. */
    public final void writeTo(OutputStream out) throws IOException {
        writeTo(new StreamWriter(out), true);
    }

    public final byte[] toBytes() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        writeTo(out);
        return out.toByteArray();
    }

    /** Reads one encoded value; trailing bytes are an error. */
    public static ByteValue fromBytes(byte[] data) throws IOException {
        Asn1Reader reader = new Asn1Reader(data, 0, data.length);
        ByteValue value = reader.read();
        // For example, a complete encoding followed by one stray byte leaves pos one short of the
        // length and is rejected.
        if (reader.pos != data.length) {
            throw new IOException("Extra data detected in stream");
        }
        return value;
    }

    /**
     * Reads definite-length encodings into the value kinds of this package.
     */
    static final class Asn1Reader {
        final byte[] data;
        int pos;
        final int end;

        Asn1Reader(byte[] data, int pos, int end) {
            this.data = data;
            this.pos = pos;
            this.end = end;
        }

        /**
         * Every byte read goes through here, so a truncated header fails with IOException instead
         * of an index error.
         */
        private int next() throws IOException {
            if (pos >= end) {
                throw new IOException("unexpected end of data");
            }
            return data[pos++] & 0xff;
        }

        ByteValue read() throws IOException {
            int first = next();
            int tagNo = first & 0x1f;
            // Low five bits all set mean the high-tag-number form: the following bytes carry seven
            // bits each until one lacks the top bit, so 1F 81 01 gives tag 129.
            if (tagNo == 0x1f) {
                tagNo = 0;
                int b;
                do {
                    b = next();
                    tagNo = (tagNo << 7) | (b & 0x7f);
                } while ((b & 0x80) != 0);
            }
            int length = next();
            if (length == 0x80) {
                throw new IOException("indefinite length not supported");
            }
            // Long form: the low seven bits count the length bytes, so 82 01 00 gives 256; more
            // than four bytes would overflow an int, and four starting at 80 or above turn
            // negative.
            if (length > 0x7f) {
                int count = length & 0x7f;
                if (count > 4) {
                    throw new IOException("DER length more than 4 bytes: " + count);
                }
                length = 0;
                for (int i = 0; i < count; i++) {
                    length = (length << 8) | next();
                }
                if (length < 0) {
                    throw new IOException("corrupted stream - negative length found");
                }
            }
            if (length > end - pos) {
                throw new IOException("corrupted stream - out of bounds length found: " + length);
            }
            // pos skips past the contents now; nested items are read by sub-readers over start to
            // start + length.
            int start = pos;
            pos += length;
            boolean constructed = (first & 0x20) != 0;
            int tagClass = first & 0xc0;
            // Any nonzero class bits (application, context or private) mean a tagged value rather
            // than a universal type.
            if (tagClass != 0) {
                ByteValue inner;
                if (constructed) {
                    // An explicit tag: the contents are one complete encoding.
                    Asn1Reader sub = new Asn1Reader(data, start, start + length);
                    inner = sub.read();
                    // More than one encoding inside the tag is kept together as one sequence, with
                    // the one already read at its head.
                    if (sub.pos != start + length) {
                        inner = new Asn1Sequence(sub.readAll(inner));
                    }
                    return new PackedFieldSerializer(3, tagClass, tagNo, inner, 2);
                }
                // Primitive tagged contents are kept as raw bytes, since the underlying type is
                // not known here.
                inner = new ByteArrayValue(copy(start, length));
                return new PackedFieldSerializer(4, tagClass, tagNo, inner, 2);
            }
            // Universal tag numbers: 1 BOOLEAN, 2 INTEGER, 4 OCTET STRING, 6 OBJECT IDENTIFIER, 16
            // SEQUENCE, 17 SET, and 18, 19 and 21 string types; any other tag fails.
            switch (tagNo) {
                case 1:
                    // The shared constants are reused for the single bytes 00 and FF; any other
                    // contents get a new value built from the first byte.
                    return length == 1 && data[start] == 0 ? BooleanValue.FALSE
                            : length == 1 && data[start] == -1 ? BooleanValue.TRUE : new BooleanValue(data[start]);
                case 2:
                    // Contents are read as big-endian two's complement, so 00 80 gives 128 and 80
                    // gives -128.
                    return new Asn1Integer(new java.math.BigInteger(copy(start, length)));
                case 4:
                    return new ByteArrayValue(copy(start, length));
                case 6:
                    return Asn1Key.fromContents(copy(start, length));
                case 16: {
                    Asn1Reader sub = new Asn1Reader(data, start, start + length);
                    return new Asn1Sequence(sub.readAll(null));
                }
                case 17: {
                    Asn1Reader sub = new Asn1Reader(data, start, start + length);
                    return new FieldListMessage(false, sub.readAll(null));
                }
                case 18:
                    return new OctetStringWrapper(copy(start, length));
                case 19:
                    return new ByteStringValue(copy(start, length));
                case 21:
                    return new RawByteString(copy(start, length));
                default:
                    throw new IOException("unknown tag " + tagNo + " encountered");
            }
        }

        /**
         * Reads items until this reader's end; first, when not null, is put ahead of them.
         */
        Element[] readAll(ByteValue first) throws IOException {
            java.util.ArrayList<Element> list = new java.util.ArrayList<>();
            if (first != null) {
                list.add(first);
            }
            while (pos < end) {
                list.add(read());
            }
            return list.toArray(new Element[0]);
        }

        /**
         * Returns a fresh array, so values never share the input buffer.
         */
        private byte[] copy(int start, int length) {
            byte[] out = new byte[length];
            System.arraycopy(data, start, out, 0, length);
            return out;
        }
    }
}
