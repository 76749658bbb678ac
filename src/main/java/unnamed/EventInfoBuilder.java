package unnamed;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;

import java.io.IOException;

/**
 * Builder for BytesMessage. Bit 0 of bitField0 marks the value as set.
 */
public final class EventInfoBuilder extends GeneratedMessageV3.Builder<EventInfoBuilder> {
    public int bitField0;
    public ByteString value = ByteString.EMPTY;

    public EventInfoBuilder() {
        super(null);
    }

    /**
     * The parent is not linked: GeneratedMessageV3.BuilderParent is protected and this builder is not
     * nested in its message, so changes made through it do not mark a parent builder dirty.
     */
    public EventInfoBuilder(Object parent) {
        super(null);
    }

    @Override
    public final Descriptors.Descriptor getDescriptorForType() {
        return LogProto.bytesMessageDescriptor;
    }

    @Override
    public final GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
        return LogProto.bytesMessageFieldAccessorTable.ensureFieldAccessorsInitialized(BytesMessage.class, EventInfoBuilder.class);
    }

    @Override
    public final BytesMessage getDefaultInstanceForType() {
        return BytesMessage.DEFAULT_INSTANCE;
    }

    /** The value is required. */
    @Override
    public final boolean isInitialized() {
        return (this.bitField0 & 1) == 1;
    }

    @Override
    public final BytesMessage build() {
        BytesMessage result = buildPartial();
        if (!result.isInitialized()) {
            throw newUninitializedMessageException(result);
        }
        return result;
    }

    @Override
    public final BytesMessage buildPartial() {
        BytesMessage result = new BytesMessage(this);
        result.value = this.value;
        result.bitField0 = this.bitField0;
        onBuilt();
        return result;
    }

    @Override
    public final EventInfoBuilder mergeFrom(Message other) {
        if (other instanceof BytesMessage) {
            return mergeFrom((BytesMessage) other);
        }
        super.mergeFrom(other);
        return this;
    }

    /**
     * Fields present in other overwrite this builder's; absent ones keep their values. Unknown
     * fields are merged in.
     */
    public final EventInfoBuilder mergeFrom(BytesMessage other) {
        if (other == BytesMessage.DEFAULT_INSTANCE) {
            return this;
        }
        if ((other.bitField0 & 1) == 1) {
            this.bitField0 |= 1;
            this.value = other.value;
        }
        super.mergeUnknownFields(BytesMessage.unknownFieldsOf(other));
        onChanged();
        return this;
    }

    /**
     * Fields read before a parse error are still merged before the exception propagates.
     */
    @Override
    public final EventInfoBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        BytesMessage parsedMessage = null;
        try {
            parsedMessage = (BytesMessage) BytesMessage.PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
            parsedMessage = (BytesMessage) e.getUnfinishedMessage();
            throw e.unwrapIOException();
        } finally {
            if (parsedMessage != null) {
                mergeFrom(parsedMessage);
            }
        }
        return this;
    }
}
