package unnamed;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;

import java.io.IOException;

/**
 * Builder for DeviceInfo.
 */
public final class DeviceInfoBuilder extends GeneratedMessageV3.Builder<DeviceInfoBuilder> {

    public DeviceInfoBuilder() {
        super(null);
    }

    /**
     * The parent is not linked: GeneratedMessageV3.BuilderParent is protected and this builder is not
     * nested in its message, so changes made through it do not mark a parent builder dirty.
     */
    public DeviceInfoBuilder(Object parent) {
        super(null);
    }

    @Override
    public final Descriptors.Descriptor getDescriptorForType() {
        return LogProto.deviceInfoDescriptor;
    }

    @Override
    public final GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
        return LogProto.deviceInfoFieldAccessorTable.ensureFieldAccessorsInitialized(DeviceInfo.class, DeviceInfoBuilder.class);
    }

    @Override
    public final DeviceInfo getDefaultInstanceForType() {
        return DeviceInfo.DEFAULT_INSTANCE;
    }

    /** No field is required. */
    @Override
    public final boolean isInitialized() {
        return true;
    }

    @Override
    public final DeviceInfo build() {
        DeviceInfo result = buildPartial();
        if (!result.isInitialized()) {
            throw newUninitializedMessageException(result);
        }
        return result;
    }

    @Override
    public final DeviceInfo buildPartial() {
        DeviceInfo result = new DeviceInfo(this);
        onBuilt();
        return result;
    }

    @Override
    public final DeviceInfoBuilder mergeFrom(Message other) {
        if (other instanceof DeviceInfo) {
            return mergeFrom((DeviceInfo) other);
        }
        super.mergeFrom(other);
        return this;
    }

    /**
     * Fields present in other overwrite this builder's; absent ones keep their values. Unknown
     * fields are merged in.
     */
    public final DeviceInfoBuilder mergeFrom(DeviceInfo other) {
        if (other == DeviceInfo.DEFAULT_INSTANCE) {
            return this;
        }
        super.mergeUnknownFields(DeviceInfo.unknownFieldsOf(other));
        onChanged();
        return this;
    }

    /**
     * Fields read before a parse error are still merged before the exception propagates.
     */
    @Override
    public final DeviceInfoBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        DeviceInfo parsedMessage = null;
        try {
            parsedMessage = (DeviceInfo) DeviceInfo.PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
            parsedMessage = (DeviceInfo) e.getUnfinishedMessage();
            throw e.unwrapIOException();
        } finally {
            if (parsedMessage != null) {
                mergeFrom(parsedMessage);
            }
        }
        return this;
    }
}
