/*
 * A protobuf message type bound to the metaMessage descriptor and accessor table in LogProto, with
 * MetaMessageBuilder as its builder and PARSER as its parser. Reading from a stream and building
 * from a builder are passed to FieldlessMessage, while this class supplies only the type-specific
 * descriptor, default instance, parser and builders.
 */
package unnamed;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.Parser;

/**
 * Sub-message of a log request (ConfigMessage2) with no fields of its own known here; whatever it
 * carries is kept as unknown fields, so it round-trips unchanged.
 */
public final class MetaMessage extends FieldlessMessage {
    /**
     * The shared empty message, returned by getDefaultInstanceForType and compared by identity in
     * toBuilder.
     */
    public static final MetaMessage DEFAULT_INSTANCE = new MetaMessage();
    public static final MessageParser PARSER = new MessageParser(14);

    public MetaMessage() {
    }

    public MetaMessage(GeneratedMessageV3.Builder builder) {
        super(builder);
    }

    public MetaMessage(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        super(input, extensionRegistry);
    }

    @Override
    public final Descriptors.Descriptor descriptor() {
        return LogProto.metaMessageDescriptor;
    }

    @Override
    public final GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
        // The table is tied to MetaMessage and MetaMessageBuilder; the protobuf library fills it
        // on first use and reuses it afterwards.
        return LogProto.metaMessageFieldAccessorTable.ensureFieldAccessorsInitialized(MetaMessage.class, MetaMessageBuilder.class);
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
    public final MetaMessageBuilder toBuilder() {
        MetaMessageBuilder builder = new MetaMessageBuilder();
        // Merging the default instance would add nothing, so its builder starts empty.
        if (this != DEFAULT_INSTANCE) {
            builder.mergeFrom(this);
        }
        return builder;
    }

    @Override
    public final Message.Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
        // Passing the parent lets this nested builder report its changes to the enclosing builder.
        return new MetaMessageBuilder(parent);
    }
}
