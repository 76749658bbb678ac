/*
 * Builds MetaMessage values: FieldlessMessageBuilder does the field work, and this class supplies
 * the LogProto descriptor and accessor table and the shared default instance, and newMessage
 * passes the builder itself to the MetaMessage constructor that takes a builder.
 */
package unnamed;

import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessageV3;

/**
 * Builder for MetaMessage.
 */
public final class MetaMessageBuilder extends FieldlessMessageBuilder<MetaMessage, MetaMessageBuilder> {

    public MetaMessageBuilder() {
    }

    /** The parent is not linked (see FieldlessMessageBuilder). */
    public MetaMessageBuilder(Object parent) {
    }

    @Override
    public final Descriptors.Descriptor getDescriptorForType() {
        return LogProto.metaMessageDescriptor;
    }

    @Override
    public final GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
        // This is the same message and builder class pair that MetaMessage passes, so both sides
        // initialize one accessor table.
        return LogProto.metaMessageFieldAccessorTable.ensureFieldAccessorsInitialized(MetaMessage.class, MetaMessageBuilder.class);
    }

    @Override
    public final MetaMessage getDefaultInstanceForType() {
        return MetaMessage.DEFAULT_INSTANCE;
    }

    @Override
    protected final MetaMessage newMessage() {
        return new MetaMessage(this);
    }
}
