/*
 * ClientInfo2 is a protobuf message with four optional fields, each paired with a presence bit in
 * bitField0. The parsing constructor sets a field's bit when it reads that field. writeTo,
 * getSerializedSize, equals and hashCode all check the same bits, so a field that is not marked
 * present is never written or compared, even if its value differs from the default. The serialized
 * size and the hash are computed once and then cached in the inherited memo fields.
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
 * Client settings of a log request (ConfigMessage2 field 2): mode, level, data and a timeout in seconds
 * (default 86340, 23 h 59 min). Built by SettingsBuilder.
 */
public final class ClientInfo2 extends GeneratedMessageV3 {
    public static final ClientInfo2 DEFAULT_INSTANCE = new ClientInfo2();
    /**
     * The single parser that getParserForType returns for every instance.
     */
    public static final MessageParser PARSER = new MessageParser(7);
    /**
     * Presence bits, one per field in declaration order.
     */
    public int bitField0;
    public int mode;
    public int level;
    public ByteString data;
    public long timeoutSeconds;
    /**
     * Cached isInitialized result: -1 not yet computed, 0 false, 1 true.
     */
    public byte memoizedIsInitialized = -1;

    /**
     * Only the defaults are filled in here, and every presence bit stays 0, so a new message
     * serializes to zero bytes plus any unknown fields.
     */
    public ClientInfo2() {
        this.mode = 0;
        this.level = 0;
        this.data = ByteString.EMPTY;
        this.timeoutSeconds = 86340L;
    }

    public ClientInfo2(GeneratedMessageV3.Builder builder) {
        super(builder);
    }

    /**
     * Parsing constructor: reads fields until the end of input; fields it does not know are kept as
     * unknown fields. On failure the partly read message goes with the exception.
     */
    public ClientInfo2(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        this();
        // The registry is never used, but this call makes a null registry fail with a
        // NullPointerException before any input is read.
        extensionRegistry.getClass();
        UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
        try {
            boolean done = false;
            while (!done) {
                // A protobuf tag is the field number shifted left by three, combined with the wire
                // type. So 8 is field 1 as a varint, 16 is field 2 as a varint, 26 is field 3 as a
                // length-delimited value (3<<3|2), and 32 is field 4 as a varint. Tag 0 marks the
                // end of input.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        done = true;
                        break;
                    case 8:
                        this.bitField0 |= 1;
                        this.mode = input.readInt32();
                        break;
                    case 16:
                        this.bitField0 |= 2;
                        this.level = input.readInt32();
                        break;
                    case 26:
                        this.bitField0 |= 4;
                        this.data = input.readBytes();
                        break;
                    case 32:
                        this.bitField0 |= 8;
                        this.timeoutSeconds = input.readInt64();
                        break;
                    default:
                        // A field with an unknown tag is stored in unknownFields. The loop ends
                        // only when parseUnknownField returns false.
                        if (!parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
                            done = true;
                        }
                        break;
                }
            }
        } catch (InvalidProtocolBufferException e) {
            throw e.setUnfinishedMessage(this);
        } catch (IOException e) {
            // Any other I/O error is wrapped, so callers only ever see
            // InvalidProtocolBufferException, and it carries whatever was read so far.
            throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
        } finally {
            // This runs on both success and failure, so an unfinished message handed to the caller
            // still has its unknown fields built.
            this.unknownFields = unknownFields.build();
            makeExtensionsImmutable();
        }
    }

    public static UnknownFieldSet unknownFieldsOf(ClientInfo2 message) {
        return message.unknownFields;
    }

    /**
     * Presence is checked with one bit per field: 1 for mode, 2 for level, 4 for data and 8 for
     * timeoutSeconds.
     */
    public final boolean hasMode() {
        return (this.bitField0 & 1) == 1;
    }

    /**
     * This returns 0 when the field is absent, so use hasMode to tell an explicit 0 apart from a
     * missing value.
     */
    public final int getMode() {
        return this.mode;
    }

    public final boolean hasLevel() {
        return (this.bitField0 & 2) == 2;
    }

    public final int getLevel() {
        return this.level;
    }

    public final boolean hasData() {
        return (this.bitField0 & 4) == 4;
    }

    public final ByteString getData() {
        return this.data;
    }

    public final boolean hasTimeoutSeconds() {
        return (this.bitField0 & 8) == 8;
    }

    /**
     * This returns the constructor default of 86340 when the field was not set.
     */
    public final long getTimeoutSeconds() {
        return this.timeoutSeconds;
    }

    @Override
    public final UnknownFieldSet getUnknownFields() {
        return this.unknownFields;
    }

    @Override
    public final GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
        return LogProto.clientInfo2FieldAccessorTable.ensureFieldAccessorsInitialized(ClientInfo2.class, SettingsBuilder.class);
    }

    @Override
    public final boolean isInitialized() {
        // The message has no required fields, so the first call stores 1 and every later call
        // returns true.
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
        // Only fields marked present are written, in field-number order, with the unknown fields
        // last.
        if ((this.bitField0 & 1) == 1) {
            output.writeInt32(1, this.mode);
        }
        if ((this.bitField0 & 2) == 2) {
            output.writeInt32(2, this.level);
        }
        if ((this.bitField0 & 4) == 4) {
            output.writeBytes(3, this.data);
        }
        if ((this.bitField0 & 8) == 8) {
            output.writeInt64(4, this.timeoutSeconds);
        }
        this.unknownFields.writeTo(output);
    }

    @Override
    public final int getSerializedSize() {
        // A memoizedSize of -1 means the size has not been computed yet. Once cached, the value
        // holds only as long as the fields stay unchanged.
        int size = this.memoizedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        if ((this.bitField0 & 1) == 1) {
            size += CodedOutputStream.computeInt32Size(1, this.mode);
        }
        if ((this.bitField0 & 2) == 2) {
            size += CodedOutputStream.computeInt32Size(2, this.level);
        }
        if ((this.bitField0 & 4) == 4) {
            size += CodedOutputStream.computeBytesSize(3, this.data);
        }
        if ((this.bitField0 & 8) == 8) {
            size += CodedOutputStream.computeInt64Size(4, this.timeoutSeconds);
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
        if (!(obj instanceof ClientInfo2)) {
            return super.equals(obj);
        }
        ClientInfo2 other = (ClientInfo2) obj;
        // Presence has to match before values are compared. For example, two messages that both
        // lack mode count as equal on mode even if their mode fields hold different numbers.
        if (hasMode() != other.hasMode()) {
            return false;
        }
        if (hasMode() && !(this.mode == other.mode)) {
            return false;
        }
        if (hasLevel() != other.hasLevel()) {
            return false;
        }
        if (hasLevel() && !(this.level == other.level)) {
            return false;
        }
        if (hasData() != other.hasData()) {
            return false;
        }
        if (hasData() && !(this.data.equals(other.data))) {
            return false;
        }
        if (hasTimeoutSeconds() != other.hasTimeoutSeconds()) {
            return false;
        }
        if (hasTimeoutSeconds() && !(this.timeoutSeconds == other.timeoutSeconds)) {
            return false;
        }
        return this.unknownFields.equals(other.unknownFields);
    }

    @Override
    public final int hashCode() {
        if (this.memoizedHashCode != 0) {
            return this.memoizedHashCode;
        }
        // Each present field mixes in its field number and then its value. A result of exactly 0
        // looks the same as "not computed", so a hash of 0 is recomputed on every call.
        int hash = 779 + LogProto.clientInfo2Descriptor.hashCode();
        if (hasMode()) {
            hash = WindowUtils.mixHash(hash, 37, 1, 53) + this.mode;
        }
        if (hasLevel()) {
            hash = WindowUtils.mixHash(hash, 37, 2, 53) + this.level;
        }
        if (hasData()) {
            hash = WindowUtils.mixHash(hash, 37, 3, 53) + this.data.hashCode();
        }
        if (hasTimeoutSeconds()) {
            // Internal.hashLong folds the 64-bit timeout into an int before it is added.
            hash = WindowUtils.mixHash(hash, 37, 4, 53) + Internal.hashLong(this.timeoutSeconds);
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
    public final SettingsBuilder toBuilder() {
        SettingsBuilder builder = new SettingsBuilder();
        // The default instance has nothing to copy, so the merge is skipped.
        if (this != DEFAULT_INSTANCE) {
            builder.mergeFromMessage(this);
        }
        return builder;
    }

    @Override
    public final Message.Builder newBuilderForType() {
        // The default instance takes the no-merge path in toBuilder, so the builder returned here
        // starts empty.
        return DEFAULT_INSTANCE.toBuilder();
    }

    @Override
    public final Message.Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
        // The parent is passed through so that a nested builder can report changes to the builder
        // that contains it.
        return new SettingsBuilder(parent);
    }
}
