/*
 * Wraps one CodedOutputStream so the protobuf writes can be called without a checked exception.
 * The field methods write their own tag, while writeRawVarint32, writeNegativeVarint and
 * writeRawByte write only a payload, so a caller using them must call writeTag first with the
 * matching wire type.
 */
package unnamed;

import com.google.protobuf.CodedOutputStream;

import java.io.IOException;
import java.io.UncheckedIOException;

/**
 * Protobuf output of the field writer (handler, a ProxyHandler over this writer): hands each write
 * on to the served CodedOutputStream. An IOException of the stream is rethrown as
 * UncheckedIOException.
 */
public final class CodedWriter {
    public final CodedOutputStream output;
    public ProxyHandler handler;

    public CodedWriter(CodedOutputStream output) {
        this.output = output;
    }

    public final void writeTag(int fieldNumber, int wireType) {
        try {
            output.writeTag(fieldNumber, wireType);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public final void writeRawVarint32(int value) {
        try {
            // writeUInt32NoTag reads the int as unsigned, so a negative value here takes five
            // bytes; negative values meant as int32 go through writeNegativeVarint instead.
            output.writeUInt32NoTag(value);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** A negative int is written as the ten-byte varint of its sign extension. */
    public final void writeNegativeVarint(int value) {
        try {
            // The int is widened to a long by sign extension: for example -1 becomes sixty-four
            // one bits, written as nine 0xFF bytes and a final 0x01.
            output.writeUInt64NoTag(value);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public final void writeRawByte(byte value) {
        try {
            // A single byte, with no tag or varint framing around it.
            output.write(value);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public final void writeVarint64Field(int fieldNumber, long value) {
        try {
            output.writeUInt64(fieldNumber, value);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public final void writeFixed32Field(int fieldNumber, int value) {
        try {
            output.writeFixed32(fieldNumber, value);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public final void writeFixed64Field(int fieldNumber, long value) {
        try {
            output.writeFixed64(fieldNumber, value);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public final void writeMessageField(int fieldNumber, NestedMessage message) {
        try {
            // writeMessage writes the tag, then the message's serialized size as a length prefix,
            // then the message's bytes.
            output.writeMessage(fieldNumber, message);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
