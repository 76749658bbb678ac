/*
 * Decodes one protobuf wire-format field from a reader into an UnknownFields accumulator. The low
 * three bits of the tag give the wire type and the rest the field number, and each value is stored
 * under a tag rebuilt from both. A start-group recurses into a fresh accumulator until the nested
 * end-group, which returns false. Every error, checked or not, is rethrown unchanged.
 */
package unnamed;

import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;

/**
 * Parser for wire-format fields.
 * Reads the field tag, dispatches on the wire type, and writes the decoded
 * value into the supplied {@code UnknownFields} accumulator.
 */
public abstract class FieldParser {

    /**
     * Returns true when a field was stored and false on an end-group tag, which ends the enclosing
     * group's loop. destination must be an UnknownFields. Example: tag 26 gives field 3 and wire
     * type 2, so bytes are read.
     */
    public final boolean parseField(Object destination, FieldReader reader) {
        try {
            int tag = reader.getTag();
            int fieldNumber = tag >>> 3;
            int wireType = tag & 7;

            switch (wireType) {
                case 0:
                    long varintValue = reader.readVarint();   // WIRETYPE_VARINT
                    ((UnknownFields) destination).storeField((fieldNumber << 3) | 0, varintValue);
                    return true;

                case 1:
                    long fixed64Value = reader.readFixed64();  // WIRETYPE_FIXED64
                    ((UnknownFields) destination).storeField((fieldNumber << 3) | 1, fixed64Value);
                    return true;

                case 2:
                    ByteString bytes = reader.readBytes();           // WIRETYPE_LENGTH_DELIMITED
                    ((UnknownFields) destination).storeField((fieldNumber << 3) | 2, bytes);
                    return true;

                case 3:
                    // StartGroup
                    UnknownFields group = new UnknownFields(new int[8], new Object[8], true);
                    int endGroupTag = (fieldNumber << 3) | 4;
                    // The loop stops at Integer.MAX_VALUE from readFieldNumber or when a nested
                    // call meets an end-group.
                    while (reader.readFieldNumber() != Integer.MAX_VALUE) {
                        if (!parseField(group, reader)) {
                            break;
                        }
                    }
                    // The closing tag must carry this group's field number; for field 5 the
                    // expected tag is 5 << 3 | 4 = 44.
                    if (endGroupTag != reader.getTag()) {
                        throw new InvalidProtocolBufferException(
                                "Protocol message end-group tag did not match expected tag.");
                    }
                    // Marks the group immutable before it is stored in the parent.
                    group.mutable = false;
                    ((UnknownFields) destination).storeField((fieldNumber << 3) | 3, group);
                    return true;

                case 4:
                    return false;

                case 5:
                    int fixed32Value = reader.readFixed32();  // WIRETYPE_FIXED32
                    ((UnknownFields) destination).storeField((fieldNumber << 3) | 5, fixed32Value);
                    return true;

                default:
                    throw new InvalidWireTypeException();
            }
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * Throws any Throwable without wrapping, so checked exceptions such as
     * InvalidProtocolBufferException escape parseField, which declares none; the return type only
     * lets callers write throw.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
