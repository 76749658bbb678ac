/*
 * A protobuf message with three optional fields: an enum typeCode (field 1), a label held as
 * either a String or a ByteString (field 2) and an int64 tick count (field 3). The parsing
 * constructor sets a presence bit in bitField for each field it reads. hasX, writeTo,
 * getSerializedSize, equals and hashCode all consult those bits, so an unset field is skipped on
 * output and ignored in comparison. Size and hash are memoized after their first computation.
 * Builders come from TagMessageBuilder and the field accessor table from LogProto.
 */
package unnamed;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.Parser;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;

/**
 * Experiment entry of a log request (ConfigMessage2 field 10): a type code, a label and a tick count.
 * Built by TagMessageBuilder.
 */
public final class ExperimentInfo extends GeneratedMessageV3 {
    /**
     * Every field is at its default and no presence bit is set; getDefaultInstanceForType returns
     * it and newBuilderForType starts from it.
     */
    public static final ExperimentInfo DEFAULT_INSTANCE = new ExperimentInfo();
    /**
     * Returned by getParserForType.
     */
    public static final MessageParser PARSER = new MessageParser(8);
    /**
     * Presence bits, one per field in declaration order.
     */
    public int bitField;
    public int typeCode;
    /**
     * Either a String or the raw ByteString as parsed; getLabel converts it on demand.
     */
    public Object label;
    public long ticks;
    /**
     * Cached isInitialized result: -1 not yet computed, 0 false, 1 true.
     */
    public byte memoizedIsInitialized = -1;

    public ExperimentInfo() {
        this.typeCode = 0;
        this.label = "";
        this.ticks = 0L;
    }

    public ExperimentInfo(GeneratedMessageV3.Builder builder) {
        super(builder);
    }

    /**
     * Parsing constructor: reads fields until the end of input; fields it does not know are kept as
     * unknown fields. On failure the partly read message goes with the exception.
     */
    public ExperimentInfo(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        // Starts from the defaults so that fields absent from the input keep them.
        this();
        // Dereferences the registry, so a null registry throws NullPointerException before
        // anything is read.
        extensionRegistry.getClass();
        UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
        try {
            boolean done = false;
            while (!done) {
                // readTag returns 0 at the end of input, which ends the loop.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        done = true;
                        break;
                    // A tag combines field number and wire type: 8 is field 1 as a varint, 18 is
                    // field 2 length-delimited and 24 is field 3 as a varint. A repeated tag
                    // overwrites the earlier value.
                    case 8:
                        this.bitField |= 1;
                        this.typeCode = input.readEnum();
                        break;
                    case 18:
                        this.bitField |= 2;
                        this.label = input.readBytes();
                        break;
                    case 24:
                        this.bitField |= 4;
                        this.ticks = input.readInt64();
                        break;
                    default:
                        // A false result from parseUnknownField stops the loop as well.
                        if (!parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
                            done = true;
                        }
                        break;
                }
            }
        } catch (InvalidProtocolBufferException e) {
            // Both failure paths attach this partly filled message so a caller can see what was
            // read.
            throw e.setUnfinishedMessage(this);
        } catch (IOException e) {
            throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
        } finally {
            // Runs on failure too, so the unknown fields gathered so far are attached in every
            // case.
            this.unknownFields = unknownFields.build();
            makeExtensionsImmutable();
        }
    }

    public static UnknownFieldSet unknownFieldsOf(ExperimentInfo message) {
        return message.unknownFields;
    }

    public final boolean hasTypeCode() {
        return (this.bitField & 1) == 1;
    }

    public final int getTypeCode() {
        return this.typeCode;
    }

    public final boolean hasLabel() {
        return (this.bitField & 2) == 2;
    }

    public final String getLabel() {
        Object value = this.label;
        if (value instanceof String) {
            return (String) value;
        }
        ByteString bytes = (ByteString) value;
        String text = bytes.toStringUtf8();
        // Only valid UTF-8 is cached as a String; other bytes are decoded again on each call.
        if (bytes.isValidUtf8()) {
            this.label = text;
        }
        return text;
    }

    public final boolean hasTicks() {
        return (this.bitField & 4) == 4;
    }

    public final long getTicks() {
        return this.ticks;
    }

    @Override
    public final UnknownFieldSet getUnknownFields() {
        return this.unknownFields;
    }

    @Override
    public final GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
        return LogProto.experimentInfoFieldAccessorTable.ensureFieldAccessorsInitialized(ExperimentInfo.class, TagMessageBuilder.class);
    }

    @Override
    public final boolean isInitialized() {
        // The first call stores 1 and returns true, because none of the three fields is required.
        byte state = this.memoizedIsInitialized;
        if (state == 1) {
            return true;
        }
        if (state == 0) {
            return false;
        }
        this.memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public final void writeTo(CodedOutputStream output) throws IOException {
        // Fields are written in field-number order, and only when their presence bit is set.
        // Unknown fields follow, so bytes the parser did not recognise survive a round trip.
        if ((this.bitField & 1) == 1) {
            output.writeEnum(1, this.typeCode);
        }
        if ((this.bitField & 2) == 2) {
            GeneratedMessageV3.writeString(output, 2, this.label);
        }
        if ((this.bitField & 4) == 4) {
            output.writeInt64(3, this.ticks);
        }
        this.unknownFields.writeTo(output);
    }

    @Override
    public final int getSerializedSize() {
        // A memoizedSize of -1 means not yet computed. The sum uses the same presence conditions
        // as writeTo, so the size matches the bytes written.
        int size = this.memoizedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        if ((this.bitField & 1) == 1) {
            size += CodedOutputStream.computeEnumSize(1, this.typeCode);
        }
        if ((this.bitField & 2) == 2) {
            size += GeneratedMessageV3.computeStringSize(2, this.label);
        }
        if ((this.bitField & 4) == 4) {
            size += CodedOutputStream.computeInt64Size(3, this.ticks);
        }
        size += this.unknownFields.getSerializedSize();
        this.memoizedSize = size;
        return size;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ExperimentInfo)) {
            // A message of another type is left to the superclass comparison.
            return super.equals(obj);
        }
        ExperimentInfo other = (ExperimentInfo) obj;
        // Presence must match first, so a field set to its default value differs from one that is
        // unset. Labels are compared as decoded strings, which may convert and cache a ByteString
        // on either side.
        if (hasTypeCode() != other.hasTypeCode()) {
            return false;
        }
        if (hasTypeCode() && !(this.typeCode == other.typeCode)) {
            return false;
        }
        if (hasLabel() != other.hasLabel()) {
            return false;
        }
        if (hasLabel() && !(getLabel().equals(other.getLabel()))) {
            return false;
        }
        if (hasTicks() != other.hasTicks()) {
            return false;
        }
        if (hasTicks() && !(this.ticks == other.ticks)) {
            return false;
        }
        return this.unknownFields.equals(other.unknownFields);
    }

    @Override
    public final int hashCode() {
        // 0 marks an uncomputed hash, so a hash that happens to come out as 0 is recomputed on
        // every call.
        if (this.memoizedHashCode != 0) {
            return this.memoizedHashCode;
        }
        // Seeded from the descriptor's hash. Each present field then mixes in its field number and
        // value, so equal messages, which match only on present fields, hash alike.
        int hash = 779 + LogProto.experimentInfoDescriptor.hashCode();
        if (hasTypeCode()) {
            hash = WindowUtils.mixHash(hash, 37, 1, 53) + this.typeCode;
        }
        if (hasLabel()) {
            hash = WindowUtils.mixHash(hash, 37, 2, 53) + getLabel().hashCode();
        }
        if (hasTicks()) {
            hash = WindowUtils.mixHash(hash, 37, 3, 53) + Internal.hashLong(this.ticks);
        }
        hash = (29 * hash) + this.unknownFields.hashCode();
        this.memoizedHashCode = hash;
        return hash;
    }

    @Override
    public final Message getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Parser getParserForType() {
        return PARSER;
    }

    @Override
    public final TagMessageBuilder toBuilder() {
        TagMessageBuilder builder = new TagMessageBuilder();
        // The default instance has nothing to copy, so the merge is skipped.
        if (this != DEFAULT_INSTANCE) {
            builder.mergeTagMessage(this);
        }
        return builder;
    }

    @Override
    public final Message.Builder newBuilderForType() {
        // Starting from the default instance gives a builder with no fields set.
        return DEFAULT_INSTANCE.toBuilder();
    }

    @Override
    public final Message.Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
        // Gives a builder tied to a parent builder, as used when this message is edited as a
        // nested field.
        return new TagMessageBuilder(parent);
    }
}
