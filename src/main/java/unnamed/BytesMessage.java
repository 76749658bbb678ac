/*
 * A protocol buffer message with one optional bytes field, number 3, whose presence is tracked by
 * bit 0 of bitField0. The stream constructor parses input tag by tag until the input ends, and
 * keeps unrecognised fields so they are written back out unchanged. The serialized size, the hash
 * and the initialized check are each computed once and then cached, which relies on the message
 * not changing after it is built. The message counts as initialized only when the field is
 * present. Builders for this message are EventInfoBuilder instances.
 */
package unnamed;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.Message;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;

public final class BytesMessage extends GeneratedMessageV3 implements com.google.protobuf.MessageOrBuilder {
    /**
     * Shared empty instance. toBuilder skips merging from it, and newBuilderForType starts from
     * it.
     */
    public static final BytesMessage DEFAULT_INSTANCE = new BytesMessage();
    public static final MessageParser PARSER = new MessageParser(5);
    /**
     * Bit 0 is set when the value was present, even if the bytes were empty.
     */
    public int bitField0;
    public ByteString value;
    /**
     * -1 means not yet checked, 0 means not initialized, and 1 means initialized.
     */
    public byte memoizedIsInitialized;

    public BytesMessage(GeneratedMessageV3.Builder builder) {
        super(builder);
        this.memoizedIsInitialized = -1;
    }

    public BytesMessage() {
        this.memoizedIsInitialized = -1;
        // The default is the empty byte string with the presence bit clear.
        this.value = ByteString.EMPTY;
    }

    public static UnknownFieldSet unknownFieldsOf(BytesMessage message) {
        return message.unknownFields;
    }

    @Override
    public final boolean equals(final Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof BytesMessage)) {
            // For objects that are not a BytesMessage, the superclass decides equality.
            return super.equals(obj);
        }
        BytesMessage other = (BytesMessage) obj;
        // Presence must match, and the bytes are compared only when both messages have a value.
        // Two messages without a value are therefore equal whatever their value fields hold.
        boolean tmpValid = ((hasValue() == other.hasValue()));
        if (hasValue()) {
            tmpValid = (tmpValid && (value.equals(other.value)));
        }
        return (tmpValid && unknownFields.equals(other.unknownFields));
    }

    public final boolean hasValue() {
        return (bitField0 & 1) == 1;
    }

    @Override
    public final Message getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final int getSerializedSize() {
        // -1 marks a size that has not been computed yet.
        int memoizedSize = this.memoizedSize;
        if (memoizedSize != -1) {
            return memoizedSize;
        }
        int size = 0;
        if ((bitField0 & 1) == 1) {
            // Adds the tag, a length varint and the data; for example, 5 bytes of value take 1 + 1
            // + 5 = 7 bytes.
            size += CodedOutputStream.computeBytesSize(3, value);
        }
        size += unknownFields.getSerializedSize();
        this.memoizedSize = size;
        return size;
    }

    @Override
    public final UnknownFieldSet getUnknownFields() {
        return unknownFields;
    }

    @Override
    public final EventInfoBuilder toBuilder() {
        EventInfoBuilder builder = new EventInfoBuilder();
        // Merging from the default instance would add nothing, so it is skipped.
        if (this != DEFAULT_INSTANCE) {
            builder.mergeFrom(this);
        }
        return builder;
    }

    @Override
    public final int hashCode() {
        int memoizedHashCode = this.memoizedHashCode;
        // 0 is the "not computed" marker, so a hash that really is 0 is recomputed on every call.
        if (memoizedHashCode != 0) {
            return memoizedHashCode;
        }
        int hash = 779 + LogProto.bytesMessageDescriptor.hashCode();
        if (hasValue()) {
            hash = WindowUtils.mixHash(hash, 37, 3, 53) + value.hashCode();
        }
        hash = (29 * hash) + unknownFields.hashCode();
        this.memoizedHashCode = hash;
        return hash;
    }

    @Override
    public final GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
        GeneratedMessageV3.FieldAccessorTable table = LogProto.bytesMessageFieldAccessorTable;
        // Binds the reflection accessors for this class and its builder, if not already done,
        // before the table is used.
        table.ensureFieldAccessorsInitialized(BytesMessage.class, EventInfoBuilder.class);
        return table;
    }

    @Override
    public final boolean isInitialized() {
        final byte memoizedIsInitialized = this.memoizedIsInitialized;
        if (memoizedIsInitialized == 1) {
            return true;
        }
        if (memoizedIsInitialized == 0) {
            return false;
        }
        // The value field is required. A message without it is not initialized, and that answer is
        // cached.
        if (!hasValue()) {
            this.memoizedIsInitialized = 0;
            return false;
        }
        this.memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public final Message.Builder newBuilderForType() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    @Override
    public final void writeTo(final CodedOutputStream codedOutputStream) throws IOException {
        // The field is written only when present. Unknown fields follow it, so they survive a
        // round trip.
        if ((bitField0 & 1) == 1) {
            codedOutputStream.writeBytes(3, value);
        }
        unknownFields.writeTo(codedOutputStream);
    }

    @Override
    public final Message.Builder newBuilderForType(final GeneratedMessageV3.BuilderParent builderParent) {
        return new EventInfoBuilder((com.google.protobuf.GeneratedMessageV3.BuilderParent) builderParent);
    }

    public BytesMessage(final CodedInputStream codedInputStream, final ExtensionRegistryLite extensionRegistryLite) throws com.google.protobuf.InvalidProtocolBufferException {
        this();
        // getClass() acts as a null check here: a null registry throws NullPointerException before
        // any parsing starts.
        extensionRegistryLite.getClass();
        final UnknownFieldSet.Builder unknownFieldsBuilder = UnknownFieldSet.newBuilder();
        boolean done = false;
        try {
            while (!done) {
                final int tag = codedInputStream.readTag();
                // A tag of 0 means the end of the input.
                if (tag != 0) {
                    // field 3, length-delimited
                    if (tag == 26) {
                        // Presence is set even for an empty byte string, so hasValue then reports
                        // true.
                        bitField0 |= 1;
                        value = codedInputStream.readBytes();
                        continue;
                    }
                    // Unrecognised fields are kept in the unknown-field builder; a false result
                    // ends the loop.
                    if (this.parseUnknownField(codedInputStream, unknownFieldsBuilder, extensionRegistryLite, tag)) {
                        continue;
                    }
                }
                done = true;
            }
        } catch (com.google.protobuf.InvalidProtocolBufferException e) {
            // Attaches the partly parsed message to the exception, so callers can see what was
            // read before the error.
            e.setUnfinishedMessage(this);
            throw e;
        } catch (IOException e) {
            // Other I/O errors are wrapped, so callers only ever see
            // InvalidProtocolBufferException.
            final com.google.protobuf.InvalidProtocolBufferException wrapped = new com.google.protobuf.InvalidProtocolBufferException(e);
            wrapped.setUnfinishedMessage(this);
            throw wrapped;
        } finally {
            // Runs on success and on failure alike, so even a partial message has its unknown
            // fields set.
            this.unknownFields = unknownFieldsBuilder.build();
            this.makeExtensionsImmutable();
        }
    }
}
