package unnamed;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;

import java.io.IOException;

/**
 * Reads wire-format fields from a CodedInputStream, remembering the tag last read.
 */
public final class FieldReader {
    public final CodedInputStream input;
    public int tag;

    public FieldReader(CodedInputStream input) {
        this.input = input;
    }

    public final int getTag() {
        return this.tag;
    }

    /** Reads the next tag and returns its field number, or Integer.MAX_VALUE at the end. */
    public final int readFieldNumber() throws IOException {
        this.tag = this.input.readTag();
        return this.tag == 0 ? Integer.MAX_VALUE : this.tag >>> 3;
    }

    public final long readVarint() throws IOException {
        return this.input.readUInt64();
    }

    public final long readFixed64() throws IOException {
        return this.input.readFixed64();
    }

    public final int readFixed32() throws IOException {
        return this.input.readFixed32();
    }

    public final ByteString readBytes() throws IOException {
        return this.input.readBytes();
    }
}
