/*
 * Connects the protobuf builder for DeviceInfo to its descriptor and field accessor table in
 * LogProto. The shared building logic is in FieldlessMessageBuilder, which calls newMessage to
 * produce the message from this builder.
 */
package unnamed;

import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessageV3;

/**
 * Builder for DeviceInfo.
 */
public final class DeviceInfoBuilder extends FieldlessMessageBuilder<DeviceInfo, DeviceInfoBuilder> {

    public DeviceInfoBuilder() {
    }

    /** The parent is not linked (see FieldlessMessageBuilder). */
    public DeviceInfoBuilder(Object parent) {
    }

    @Override
    public final Descriptors.Descriptor getDescriptorForType() {
        return LogProto.deviceInfoDescriptor;
    }

    @Override
    public final GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
        // ensureFieldAccessorsInitialized binds the table to the message and builder classes on
        // first use, then returns that same table.
        return LogProto.deviceInfoFieldAccessorTable.ensureFieldAccessorsInitialized(DeviceInfo.class, DeviceInfoBuilder.class);
    }

    @Override
    public final DeviceInfo getDefaultInstanceForType() {
        return DeviceInfo.DEFAULT_INSTANCE;
    }

    @Override
    protected final DeviceInfo newMessage() {
        return new DeviceInfo(this);
    }
}
