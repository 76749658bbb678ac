/*
 * Protocol Buffers builder for SignedBytesMessage with three ByteString fields whose presence is
 * tracked by bits in bitField0. A merge, from another message or from a CodedInputStream through
 * PARSER, copies only the fields the source has set and raises the matching bits. buildPartial
 * then hands the fields and bits to a new message, and build also rejects an uninitialized result.
 * Reflection-based access goes through the descriptor and accessor table held in EndpointProto.
 */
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
    implements com.google.protobuf.MessageOrBuilder {
    /**
     * Presence bits: 0x1 for keyBytes_, 0x2 for valueBytes_, 0x4 for tagBytes_.
     */
    public int bitField0;
    public ByteString keyBytes_;
    public ByteString valueBytes_;
    public ByteString tagBytes_;

    public BytesMessageBuilder() {
        super(null);
        // Fields start as ByteString.EMPTY, so a built message never holds null, even for fields
        // that were never merged.
        keyBytes_ = ByteString.EMPTY;
        valueBytes_ = ByteString.EMPTY;
        tagBytes_ = ByteString.EMPTY;

        SignedBytesMessage defaultInstance = SignedBytesMessage.DEFAULT_INSTANCE;
    }

    /**
     * The parent is not linked: GeneratedMessageV3.BuilderParent is protected and this builder is not
     * nested in its message, so changes made through it do not mark a parent builder dirty.
     */
    public BytesMessageBuilder(Object builderParent) {
        super(null);
        keyBytes_ = ByteString.EMPTY;
        valueBytes_ = ByteString.EMPTY;
        tagBytes_ = ByteString.EMPTY;

        SignedBytesMessage defaultInstance = SignedBytesMessage.DEFAULT_INSTANCE;
    }

    @Override
    public final Descriptors.Descriptor getDescriptorForType() {
        return EndpointProto.signedBytesDescriptor;
    }

    @Override
    public final GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
        GeneratedMessageV3.FieldAccessorTable table = EndpointProto.signedBytesFieldAccessorTable;
        // Accessors are bound to the message and builder classes before the table is returned,
        // because reflective setField and getField depend on them.
        table.ensureFieldAccessorsInitialized(SignedBytesMessage.class, (Class) BytesMessageBuilder.class);
        return table;
    }

    @Override
    public final SignedBytesMessage getDefaultInstanceForType() {
        return SignedBytesMessage.DEFAULT_INSTANCE;
    }

    @Override
    public final Message build() {
        SignedBytesMessage result = buildPartial();
        // Unlike buildPartial, build throws UninitializedMessageException when isInitialized
        // reports missing required content.
        if (!result.isInitialized()) throw AbstractMessage.Builder.newUninitializedMessageException(result);
        return result;
    }

    @Override
    public final SignedBytesMessage buildPartial() {
        SignedBytesMessage result = new SignedBytesMessage(this);
        int from_bitField0 = bitField0;
        int to_bitField0 = 0;
        // Each presence bit is copied one to one, but field values are copied whatever their bit,
        // e.g. bitField0 0x5 gives the message 0x5 while valueBytes_ still carries its current
        // value, empty by default.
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
        // A message of the same type takes the direct field merge; any other Message goes through
        // the base class's descriptor-driven merge.
        if (other instanceof SignedBytesMessage) {
            mergeFromMessage((SignedBytesMessage) other);
        } else {
            super.mergeFrom(other);
        }
        return this;
    }

    public final void mergeFromMessage(SignedBytesMessage other) {
        // The shared default instance has nothing set, so merging it is skipped by an identity
        // check.
        if (other == SignedBytesMessage.DEFAULT_INSTANCE) return;
        // Only fields present in other overwrite this builder; absent ones keep their current
        // values and bits. The value field's presence is reported by hasSignature.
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
        // Unknown fields of other are merged as well, and then the base class is told the builder
        // changed.
        super.mergeUnknownFields(SignedBytesMessage.unknownFieldsOf(other));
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
        SignedBytesMessage parsedMessage = null;
        try {
            // Parses without the required-field check, which build performs later.
            parsedMessage = (SignedBytesMessage) SignedBytesMessage.PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (com.google.protobuf.InvalidProtocolBufferException e) {
            // On a parse error the partly read message is kept, so the finally block merges
            // whatever was read before the exception propagates. If there is no partial message,
            // nothing is merged.
            parsedMessage = (SignedBytesMessage) e.getUnfinishedMessage();
            throw e;
        } finally {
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
