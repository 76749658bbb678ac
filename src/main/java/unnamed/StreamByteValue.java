package unnamed;

import java.io.IOException;

/**
 * An OCTET STRING value read from a BER stream, whatever form the stream used. It is written back
 * in the definite primitive form, which BER allows too.
 */
public final class StreamByteValue extends OctetValue {

    public StreamByteValue(byte[] bytes) {
        super(bytes);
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
