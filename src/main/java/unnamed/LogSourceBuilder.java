package unnamed;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;

import java.io.IOException;

/**
 * Builder for LogSource.
 */
public final class LogSourceBuilder extends GeneratedMessageV3.Builder<LogSourceBuilder> {

    public LogSourceBuilder() {
        super(null);
    }

    /**
     * The parent is not linked: GeneratedMessageV3.BuilderParent is protected and this builder is not
     * nested in its message, so changes made through it do not mark a parent builder dirty.
     */
    public LogSourceBuilder(Object parent) {
        super(null);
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

    /** No field is required. */
    @Override
    public final boolean isInitialized() {
        return true;
    }

    @Override
    public final LogSource build() {
        LogSource result = buildPartial();
        if (!result.isInitialized()) {
            throw newUninitializedMessageException(result);
        }
        return result;
    }

    @Override
    public final LogSource buildPartial() {
        LogSource result = new LogSource(this);
        onBuilt();
        return result;
    }

    @Override
    public final LogSourceBuilder mergeFrom(Message other) {
        if (other instanceof LogSource) {
            return mergeFrom((LogSource) other);
        }
        super.mergeFrom(other);
        return this;
    }

    /**
     * Fields present in other overwrite this builder's; absent ones keep their values. Unknown
     * fields are merged in.
     */
    public final LogSourceBuilder mergeFrom(LogSource other) {
        if (other == LogSource.DEFAULT_INSTANCE) {
            return this;
        }
        super.mergeUnknownFields(LogSource.unknownFieldsOf(other));
        onChanged();
        return this;
    }

    /**
     * Fields read before a parse error are still merged before the exception propagates.
     */
    @Override
    public final LogSourceBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        LogSource parsedMessage = null;
        try {
            parsedMessage = (LogSource) LogSource.PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
            parsedMessage = (LogSource) e.getUnfinishedMessage();
            throw e.unwrapIOException();
        } finally {
            if (parsedMessage != null) {
                mergeFrom(parsedMessage);
            }
        }
        return this;
    }
}
