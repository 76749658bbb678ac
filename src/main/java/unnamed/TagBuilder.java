package unnamed;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;

import java.io.IOException;

/**
 * Builder for TagMessage.
 */
public final class TagBuilder extends GeneratedMessageV3.Builder<TagBuilder> {

    public TagBuilder() {
        super(null);
    }

    /**
     * The parent is not linked: GeneratedMessageV3.BuilderParent is protected and this builder is not
     * nested in its message, so changes made through it do not mark a parent builder dirty.
     */
    public TagBuilder(Object parent) {
        super(null);
    }

    @Override
    public final Descriptors.Descriptor getDescriptorForType() {
        return LogProto.tagMessageDescriptor;
    }

    @Override
    public final GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
        return LogProto.tagMessageFieldAccessorTable.ensureFieldAccessorsInitialized(TagMessage.class, TagBuilder.class);
    }

    @Override
    public final TagMessage getDefaultInstanceForType() {
        return TagMessage.DEFAULT_INSTANCE;
    }

    /** No field is required. */
    @Override
    public final boolean isInitialized() {
        return true;
    }

    @Override
    public final TagMessage build() {
        TagMessage result = buildPartial();
        if (!result.isInitialized()) {
            throw newUninitializedMessageException(result);
        }
        return result;
    }

    @Override
    public final TagMessage buildPartial() {
        TagMessage result = new TagMessage(this);
        onBuilt();
        return result;
    }

    @Override
    public final TagBuilder mergeFrom(Message other) {
        if (other instanceof TagMessage) {
            return mergeFrom((TagMessage) other);
        }
        super.mergeFrom(other);
        return this;
    }

    /**
     * Fields present in other overwrite this builder's; absent ones keep their values. Unknown
     * fields are merged in.
     */
    public final TagBuilder mergeFrom(TagMessage other) {
        if (other == TagMessage.DEFAULT_INSTANCE) {
            return this;
        }
        super.mergeUnknownFields(TagMessage.unknownFieldsOf(other));
        onChanged();
        return this;
    }

    /**
     * Fields read before a parse error are still merged before the exception propagates.
     */
    @Override
    public final TagBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        TagMessage parsedMessage = null;
        try {
            parsedMessage = (TagMessage) TagMessage.PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
            parsedMessage = (TagMessage) e.getUnfinishedMessage();
            throw e.unwrapIOException();
        } finally {
            if (parsedMessage != null) {
                mergeFrom(parsedMessage);
            }
        }
        return this;
    }
}
