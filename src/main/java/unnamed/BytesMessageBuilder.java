package unnamed;

import com.google.protobuf.AbstractMessage;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.Message;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;

public final class BytesMessageBuilder
    extends GeneratedMessageV3.Builder
    implements ConfigMessageOrBuilder {
    /**
     * Bits 0x1, 0x2 and 0x4 mark the key, value and tag fields as set.
     */
    public int bitField0;
    public ByteString keyBytes_;
    public ByteString valueBytes_;
    public ByteString tagBytes_;

    public BytesMessageBuilder() {
        super(null);
        keyBytes_ = ByteString.EMPTY;
        valueBytes_ = ByteString.EMPTY;
        tagBytes_ = ByteString.EMPTY;

        // Both constructors start all three byte fields as ByteString.EMPTY.
        BytesMessage defaultInstance = BytesMessage.DEFAULT_INSTANCE;
    }

    public BytesMessageBuilder(com.google.protobuf.o1 builderParent) {
        super(builderParent);
        keyBytes_ = ByteString.EMPTY;
        valueBytes_ = ByteString.EMPTY;
        tagBytes_ = ByteString.EMPTY;

        BytesMessage defaultInstance = BytesMessage.DEFAULT_INSTANCE;
    }

    @Override
    public final Descriptors.Descriptor getDescriptorForType() {
        return EndpointProto.DESCRIPTOR;
    }

    @Override
    public final GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
        GeneratedMessageV3.FieldAccessorTable table = EndpointProto.FIELD_ACCESSOR_TABLE;
        table.ensureFieldAccessorsInitialized(BytesMessage.class, BytesMessageBuilder.class);
        return table;
    }

    @Override
    public final BytesMessage getDefaultInstanceForType() {
        return BytesMessage.DEFAULT_INSTANCE;
    }

    @Override
    public final Message build() {
        BytesMessage result = buildPartial();
        // Throws when the partial result is not initialized.
        if (!result.isInitialized()) throw AbstractMessage.Builder.newUninitializedMessageException(result);
        return result;
    }

    @Override
    public final BytesMessage buildPartial() {
        BytesMessage result = new BytesMessage(this);
        int from_bitField0 = bitField0;
        int to_bitField0 = 0;
        // Only the presence bits that are set are copied. The byte fields are copied always and
        // are EMPTY when unset.
        if (((from_bitField0 & 0x00000001) == 0x00000001)) {
            to_bitField0 |= 0x00000001;
        }
        result.keyBytes_ = keyBytes_;
        if (((from_bitField0 & 0x00000002) == 0x00000002)) {
            to_bitField0 |= 0x00000002;
        }
        result.valueBytes_ = valueBytes_;
        if (((from_bitField0 & 0x00000004) == 0x00000004)) {
            to_bitField0 |= 0x00000004;
        }
        result.tagBytes_ = tagBytes_;
        result.bitField0 = to_bitField0;
        onBuilt();
        return result;
    }

    @Override
    public final GeneratedMessageV3.Builder clone() {
        return (BytesMessageBuilder) super.clone();
    }

    @Override
    public final GeneratedMessageV3.Builder setField(
        Descriptors.FieldDescriptor field,
        Object value) {
        super.setField(field, value);
        return this;
    }

    @Override
    public final GeneratedMessageV3.Builder addRepeatedField(
        Descriptors.FieldDescriptor field,
        Object value) {
        super.addRepeatedField(field, value);
        return this;
    }

    @Override
    public final AbstractMessage.Builder mergeFrom(Message other) {
        if (other instanceof BytesMessage) {
            mergeFromMessage((BytesMessage) other);
        } else {
            mergeFrom(other, other.getAllFields());
        }
        return this;
    }

    public final void mergeFromMessage(BytesMessage other) {
        // Merging the default instance changes nothing.
        if (other == BytesMessage.DEFAULT_INSTANCE) return;
        // Only fields present in other overwrite this builder's fields and set their bits. Absent
        // fields keep their current values.
        if (other.hasKeyBytes()) {
            ByteString value = other.keyBytes_;
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0 |= 0x00000001;
            keyBytes_ = value;
            onChanged();
        }
        if (other.hasSignature()) {
            ByteString value = other.valueBytes_;
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0 |= 0x00000002;
            valueBytes_ = value;
            onChanged();
        }
        if (other.hasTagBytes()) {
            ByteString value = other.tagBytes_;
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0 |= 0x00000004;
            tagBytes_ = value;
            onChanged();
        }
        // Unknown fields are merged into the existing ones, not swapped for them.
        super.mergeUnknownFields(BytesMessage.getUnknownFields(other));
        onChanged();
    }

    @Override
    public final AbstractMessage.Builder mergeFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
            mergeFromStream(input, extensionRegistry);
            return this;
    }

    public final void mergeFromStream(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
        throws IOException {
        BytesMessage parsedMessage = null;
        try {
            parsedMessage = (BytesMessage) BytesMessage.PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (ParseException e) {
            // On a parse failure, the fields read so far are still merged in the finally block
            // before the exception propagates.
            parsedMessage = (BytesMessage) e.unfinishedMessage;
            throw e.toInvalidProtocolBuffer();
        } finally {
            // Runs on both success and failure; stays null only when no partial message exists.
            if (parsedMessage != null) {
                mergeFromMessage(parsedMessage);
            }
        }
    }

    @Override
    public final GeneratedMessageV3.Builder setUnknownFields(
        UnknownFieldSet unknownFields) {
        super.setUnknownFields(unknownFields);
        return this;
    }

    @Override
    public final GeneratedMessageV3.Builder mergeUnknownFields(
        UnknownFieldSet unknownFields) {
        return (BytesMessageBuilder) super.mergeUnknownFields(unknownFields);
    }
}
