package unnamed;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;

import java.io.IOException;

/**
 * Builder for MetaMessage.
 */
public final class MetaMessageBuilder extends GeneratedMessageV3.Builder<MetaMessageBuilder> {

    public MetaMessageBuilder() {
        super(null);
    }

    /**
     * The parent is not linked: GeneratedMessageV3.BuilderParent is protected and this builder is not
     * nested in its message, so changes made through it do not mark a parent builder dirty.
     */
    public MetaMessageBuilder(Object parent) {
        super(null);
    }

    @Override
    public final Descriptors.Descriptor getDescriptorForType() {
        return LogProto.metaMessageDescriptor;
    }

    @Override
    public final GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
        return LogProto.metaMessageFieldAccessorTable.ensureFieldAccessorsInitialized(MetaMessage.class, MetaMessageBuilder.class);
    }

    @Override
    public final MetaMessage getDefaultInstanceForType() {
        return MetaMessage.DEFAULT_INSTANCE;
    }

    /** No field is required. */
    @Override
    public final boolean isInitialized() {
        return true;
    }

    @Override
    public final MetaMessage build() {
        MetaMessage result = buildPartial();
        if (!result.isInitialized()) {
            throw newUninitializedMessageException(result);
        }
        return result;
    }

    @Override
    public final MetaMessage buildPartial() {
        MetaMessage result = new MetaMessage(this);
        onBuilt();
        return result;
    }

    @Override
    public final MetaMessageBuilder mergeFrom(Message other) {
        if (other instanceof MetaMessage) {
            return mergeFrom((MetaMessage) other);
        }
        super.mergeFrom(other);
        return this;
    }

    /**
     * Fields present in other overwrite this builder's; absent ones keep their values. Unknown
     * fields are merged in.
     */
    public final MetaMessageBuilder mergeFrom(MetaMessage other) {
        if (other == MetaMessage.DEFAULT_INSTANCE) {
            return this;
        }
        super.mergeUnknownFields(MetaMessage.unknownFieldsOf(other));
        onChanged();
        return this;
    }

    /**
     * Fields read before a parse error are still merged before the exception propagates.
     */
    @Override
    public final MetaMessageBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        MetaMessage parsedMessage = null;
        try {
            parsedMessage = (MetaMessage) MetaMessage.PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
            parsedMessage = (MetaMessage) e.getUnfinishedMessage();
            throw e.unwrapIOException();
        } finally {
            if (parsedMessage != null) {
                mergeFrom(parsedMessage);
            }
        }
        return this;
    }
}
