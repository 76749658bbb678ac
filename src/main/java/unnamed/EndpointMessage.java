/*
 * Holds one endpoint message with three optional fields, read from the wire by the parsing
 * constructor and written back by writeTo, each only when its presence bit in bitField0 is set.
 * The IP address is kept as a ByteString after parsing and decoded to a String when first read.
 * Size and hash are computed once and cached. Equality and hashing look only at fields whose bits
 * are set, plus the unknown fields. Reflection goes through EndpointProto's accessor table, and
 * builders come from EndpointMessageBuilder.
 */
package unnamed;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.Parser;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;

/**
 * One network endpoint: IP address, port and service flags. ProtoRecord lists them. Built by
 * EndpointMessageBuilder.
 */
public final class EndpointMessage extends GeneratedMessageV3 {
    /**
     * Shared empty message with all presence bits clear and an empty address; toBuilder skips the
     * merge for it.
     */
    public static final EndpointMessage DEFAULT_INSTANCE = new EndpointMessage();
    public static final MessageParser PARSER = new MessageParser(9);
    /**
     * Presence bits, one per field in declaration order.
     */
    public int bitField0;
    /**
     * Either a String or the raw ByteString read by the parsing constructor, until getIpAddress
     * decodes it.
     */
    public Object ipAddress;
    public int port;
    public int services;
    /**
     * Cached isInitialized result: -1 not yet computed, 0 false, 1 true.
     */
    public byte memoizedIsInitialized = -1;

    /**
     * Defaults for fields absent from the input; their presence bits stay clear, so writeTo leaves
     * them out.
     */
    public EndpointMessage() {
        this.ipAddress = "";
        this.port = 0;
        this.services = 0;
    }

    public EndpointMessage(GeneratedMessageV3.Builder builder) {
        super(builder);
    }

    /**
     * Parsing constructor: reads fields until the end of input; fields it does not know are kept as
     * unknown fields. On failure the partly read message goes with the exception.
     */
    public EndpointMessage(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        this();
        // getClass() throws NullPointerException on a null registry before any input is read.
        extensionRegistry.getClass();
        UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
        try {
            boolean done = false;
            while (!done) {
                // A tag is the field number shifted left three bits plus the wire type, and 0
                // means end of input: 10 is field 1 length-delimited (1<<3|2), 16 is field 2
                // varint (2<<3|0) and 24 is field 3 varint.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        done = true;
                        break;
                    case 10:
                        // Bits 1, 2 and 4 mark ip_address, port and services as present.
                        this.bitField0 |= 1;
                        this.ipAddress = input.readBytes();
                        break;
                    case 16:
                        this.bitField0 |= 2;
                        this.port = input.readInt32();
                        break;
                    case 24:
                        this.bitField0 |= 4;
                        this.services = input.readInt32();
                        break;
                    default:
                        // Unknown tags are kept in unknownFields; a false result, such as an
                        // end-group tag, stops the loop.
                        if (!parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
                            done = true;
                        }
                        break;
                }
            }
        } catch (InvalidProtocolBufferException e) {
            // The partly read message goes with the exception so callers can see what was read
            // before the failure.
            throw e.setUnfinishedMessage(this);
        } catch (IOException e) {
            throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
        } finally {
            // Runs on failure too, so the unfinished message attached above also has its unknown
            // fields set.
            this.unknownFields = unknownFields.build();
            makeExtensionsImmutable();
        }
    }

    public static UnknownFieldSet unknownFieldsOf(EndpointMessage message) {
        return message.unknownFields;
    }

    public final boolean hasIpAddress() {
        return (this.bitField0 & 1) == 1;
    }

    public final String getIpAddress() {
        Object value = this.ipAddress;
        if (value instanceof String) {
            return (String) value;
        }
        ByteString bytes = (ByteString) value;
        String text = bytes.toStringUtf8();
        // Only valid UTF-8 is cached as a String; other bytes are decoded again on each call.
        if (bytes.isValidUtf8()) {
            this.ipAddress = text;
        }
        return text;
    }

    public final boolean hasPort() {
        return (this.bitField0 & 2) == 2;
    }

    public final int getPort() {
        return this.port;
    }

    public final boolean hasServices() {
        return (this.bitField0 & 4) == 4;
    }

    public final int getServices() {
        return this.services;
    }

    @Override
    public final UnknownFieldSet getUnknownFields() {
        return this.unknownFields;
    }

    @Override
    public final GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
        return EndpointProto.fieldAccessorTable.ensureFieldAccessorsInitialized(EndpointMessage.class, EndpointMessageBuilder.class);
    }

    @Override
    public final boolean isInitialized() {
        byte state = this.memoizedIsInitialized;
        if (state == 1) {
            return true;
        }
        if (state == 0) {
            return false;
        }
        // No field is required, so the first call caches 1 and every later call returns true from
        // the cache.
        this.memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public final void writeTo(CodedOutputStream output) throws IOException {
        // Fields go out in field-number order, each only when its bit is set, followed by the
        // unknown fields kept at parse time.
        if ((this.bitField0 & 1) == 1) {
            GeneratedMessageV3.writeString(output, 1, this.ipAddress);
        }
        if ((this.bitField0 & 2) == 2) {
            output.writeInt32(2, this.port);
        }
        if ((this.bitField0 & 4) == 4) {
            output.writeInt32(3, this.services);
        }
        this.unknownFields.writeTo(output);
    }

    @Override
    public final int getSerializedSize() {
        // memoizedSize is -1 until the first computation; later calls return the stored value.
        int size = this.memoizedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        if ((this.bitField0 & 1) == 1) {
            size += GeneratedMessageV3.computeStringSize(1, this.ipAddress);
        }
        if ((this.bitField0 & 2) == 2) {
            size += CodedOutputStream.computeInt32Size(2, this.port);
        }
        if ((this.bitField0 & 4) == 4) {
            size += CodedOutputStream.computeInt32Size(3, this.services);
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
        if (!(obj instanceof EndpointMessage)) {
            // Objects of other types are left to the superclass comparison.
            return super.equals(obj);
        }
        EndpointMessage other = (EndpointMessage) obj;
        // A field present on one side only makes the messages differ, even when its value equals
        // the default, such as port 0.
        if (hasIpAddress() != other.hasIpAddress()) {
            return false;
        }
        if (hasIpAddress() && !(getIpAddress().equals(other.getIpAddress()))) {
            return false;
        }
        if (hasPort() != other.hasPort()) {
            return false;
        }
        if (hasPort() && !(this.port == other.port)) {
            return false;
        }
        if (hasServices() != other.hasServices()) {
            return false;
        }
        if (hasServices() && !(this.services == other.services)) {
            return false;
        }
        return this.unknownFields.equals(other.unknownFields);
    }

    @Override
    public final int hashCode() {
        // 0 stands for not yet computed.
        if (this.memoizedHashCode != 0) {
            return this.memoizedHashCode;
        }
        // Starts from the message type's descriptor, then mixes in each present field together
        // with its field number (1, 2 or 3) through WindowUtils.mixHash, and finally the unknown
        // fields.
        int hash = 779 + EndpointProto.descriptor.hashCode();
        if (hasIpAddress()) {
            hash = WindowUtils.mixHash(hash, 37, 1, 53) + getIpAddress().hashCode();
        }
        if (hasPort()) {
            hash = WindowUtils.mixHash(hash, 37, 2, 53) + this.port;
        }
        if (hasServices()) {
            hash = WindowUtils.mixHash(hash, 37, 3, 53) + this.services;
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
    public final EndpointMessageBuilder toBuilder() {
        EndpointMessageBuilder builder = new EndpointMessageBuilder();
        // The default instance has nothing to copy, so the merge is skipped.
        if (this != DEFAULT_INSTANCE) {
            builder.mergeFromMessage(this);
        }
        return builder;
    }

    @Override
    public final Message.Builder newBuilderForType() {
        // Built from the empty default instance, so the builder starts with no field set.
        return DEFAULT_INSTANCE.toBuilder();
    }

    @Override
    public final Message.Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
        // Builder tied to a parent builder, for use as a nested message builder.
        return new EndpointMessageBuilder(parent);
    }
}
