package unnamed;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.Parser;

import java.io.IOException;

/**
 * Builder of a FieldlessMessage: it only carries unknown fields. The parent is not linked:
 * GeneratedMessageV3.BuilderParent is protected and these builders are not nested in their
 * messages, so changes made through one do not mark a parent builder dirty.
 */
public abstract class FieldlessMessageBuilder<M extends FieldlessMessage, B extends FieldlessMessageBuilder<M, B>>
        extends GeneratedMessageV3.Builder<B> {

    protected FieldlessMessageBuilder() {
        super(null);
    }

    /** A new message built from this builder. */
    protected abstract M newMessage();

    @Override
    public abstract M getDefaultInstanceForType();

    /** No field is required. */
    @Override
    public final boolean isInitialized() {
        return true;
    }

    @Override
    public final M build() {
        M result = buildPartial();
        if (!result.isInitialized()) {
            throw newUninitializedMessageException(result);
        }
        return result;
    }

    @Override
    public final M buildPartial() {
        M result = newMessage();
        onBuilt();
        return result;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final B mergeFrom(Message other) {
        if (other.getClass() == getDefaultInstanceForType().getClass()) {
            return mergeFromMessage((M) other);
        }
        super.mergeFrom(other);
        return (B) this;
    }

    /**
     * Fields present in other overwrite this builder's; absent ones keep their values. Unknown
     * fields are merged in.
     */
    @SuppressWarnings("unchecked")
    public final B mergeFromMessage(M other) {
        if (other == getDefaultInstanceForType()) {
            return (B) this;
        }
        super.mergeUnknownFields(FieldlessMessage.unknownFieldsOf(other));
        onChanged();
        return (B) this;
    }

    /**
     * Fields read before a parse error are still merged before the exception propagates.
     */
    @Override
    @SuppressWarnings("unchecked")
    public final B mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        M parsedMessage = null;
        try {
            parsedMessage = (M) ((Parser) getDefaultInstanceForType().getParserForType()).parsePartialFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
            parsedMessage = (M) e.getUnfinishedMessage();
            throw e.unwrapIOException();
        } finally {
            if (parsedMessage != null) {
                mergeFromMessage(parsedMessage);
            }
        }
        return (B) this;
    }
}
