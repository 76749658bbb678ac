package unnamed;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;

import java.io.IOException;

/**
 * Builder for TelemetryData. Bits 1 and 2 of bitField0_ mark the sequence number and the timeout as set.
 */
public final class TelemetryDataBuilder extends GeneratedMessageV3.Builder<TelemetryDataBuilder> {
    public int bitField0_;
    public int sequenceNumber_ = 0;
    public int timeoutMs_ = 0;

    public TelemetryDataBuilder() {
        super(null);
    }

    /**
     * The parent is not linked: GeneratedMessageV3.BuilderParent is protected and this builder is not
     * nested in its message, so changes made through it do not mark a parent builder dirty.
     */
    public TelemetryDataBuilder(Object parent) {
        super(null);
    }

    @Override
    public final Descriptors.Descriptor getDescriptorForType() {
        return LogProto.telemetryDataDescriptor;
    }

    @Override
    public final GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
        return LogProto.telemetryDataAccessorTable.ensureFieldAccessorsInitialized(TelemetryData.class, TelemetryDataBuilder.class);
    }

    @Override
    public final TelemetryData getDefaultInstanceForType() {
        return TelemetryData.DEFAULT_INSTANCE;
    }

    /** The sequence number is required. */
    @Override
    public final boolean isInitialized() {
        return (this.bitField0_ & 1) == 1;
    }

    @Override
    public final TelemetryData build() {
        TelemetryData result = buildPartial();
        if (!result.isInitialized()) {
            throw newUninitializedMessageException(result);
        }
        return result;
    }

    @Override
    public final TelemetryData buildPartial() {
        TelemetryData result = new TelemetryData(this);
        result.sequenceNumber_ = this.sequenceNumber_;
        result.timeoutMs_ = this.timeoutMs_;
        result.bitField0_ = this.bitField0_;
        onBuilt();
        return result;
    }

    @Override
    public final TelemetryDataBuilder mergeFrom(Message other) {
        if (other instanceof TelemetryData) {
            return mergeFrom((TelemetryData) other);
        }
        super.mergeFrom(other);
        return this;
    }

    /**
     * Fields present in other overwrite this builder's; absent ones keep their values. Unknown
     * fields are merged in.
     */
    public final TelemetryDataBuilder mergeFrom(TelemetryData other) {
        if (other == TelemetryData.DEFAULT_INSTANCE) {
            return this;
        }
        if ((other.bitField0_ & 1) == 1) {
            this.bitField0_ |= 1;
            this.sequenceNumber_ = other.sequenceNumber_;
        }
        if ((other.bitField0_ & 2) == 2) {
            this.bitField0_ |= 2;
            this.timeoutMs_ = other.timeoutMs_;
        }
        super.mergeUnknownFields(TelemetryData.unknownFieldsOf(other));
        onChanged();
        return this;
    }

    /**
     * Fields read before a parse error are still merged before the exception propagates.
     */
    @Override
    public final TelemetryDataBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        TelemetryData parsedMessage = null;
        try {
            parsedMessage = (TelemetryData) TelemetryData.PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
            parsedMessage = (TelemetryData) e.getUnfinishedMessage();
            throw e.unwrapIOException();
        } finally {
            if (parsedMessage != null) {
                mergeFrom(parsedMessage);
            }
        }
        return this;
    }
}
