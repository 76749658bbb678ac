/*
 * Builder for the fieldless LogSource message. It answers descriptor and default-instance queries
 * from LogProto and LogSource, and it builds by handing itself to the LogSource builder
 * constructor.
 */
package unnamed;

import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessageV3;

/**
 * Builder for LogSource.
 */
public final class LogSourceBuilder extends FieldlessMessageBuilder<LogSource, LogSourceBuilder> {

    public LogSourceBuilder() {
    }

    /** The parent is not linked (see FieldlessMessageBuilder). */
    public LogSourceBuilder(Object parent) {
    }

    @Override
    public final Descriptors.Descriptor getDescriptorForType() {
        return LogProto.logSourceDescriptor;
    }

    @Override
    public final GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
        return LogProto.logSourceFieldAccessorTable.ensureFieldAccessorsInitialized(LogSource.class, LogSourceBuilder.class);
    }

    @Override
    public final LogSource getDefaultInstanceForType() {
        return LogSource.DEFAULT_INSTANCE;
    }

    /**
     * The built message takes its content, which consists only of unknown fields, from this
     * builder.
     */
    @Override
    protected final LogSource newMessage() {
        return new LogSource(this);
    }
}
