package unnamed;

import java.io.IOException;

/**
 * The value is never mutable, so its read-only and immutable forms are the instance itself.
 */
public final class ByteArrayValue extends OctetValue {

    /**
     * Creates a value holding the encoded bytes of an element.
     *
     * @param element The element whose encoding is stored.
     * @throws IOException If the element cannot be encoded.
     */
    public ByteArrayValue(AbstractElement element) throws IOException {
        // Stores the encoding of the element's whole root tree, not only the element itself.
        super(element.getRoot().toBytes());
    }

    public ByteArrayValue(byte[] e) {
        super(e);
    }

    @Override
    public final boolean hasDefaultValue() {
        return false;
    }

    @Override
    public final ByteValue asLengthDelimited() {
        return this;
    }

    @Override
    public final ByteValue asGroup() {
        return this;
    }

    @Override
    public final int computeSize(boolean s) {
        return StreamWriter.sizeWithFlag(bytes.length, s);
    }

    @Override
    public final void writeTo(StreamWriter writer, boolean s) throws IOException {
        writer.writeBytes(bytes, 4, s);
    }
}
