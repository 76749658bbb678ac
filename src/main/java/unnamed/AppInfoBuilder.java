/*
 * Builds AppInfo messages using the same descriptor and field accessor table as AppInfo itself.
 * newMessage hands the builder to AppInfo's builder constructor.
 */
package unnamed;

import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessageV3;

/**
 * Builder for AppInfo.
 */
public final class AppInfoBuilder extends FieldlessMessageBuilder<AppInfo, AppInfoBuilder> {

    public AppInfoBuilder() {
    }

    /** The parent is not linked (see FieldlessMessageBuilder). */
    public AppInfoBuilder(Object parent) {
    }

    @Override
    public final Descriptors.Descriptor getDescriptorForType() {
        return LogProto.appInfoDescriptor;
    }

    @Override
    public final GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
        // The class pair matches the one AppInfo passes, so message and builder resolve the same
        // accessors.
        return LogProto.appInfoFieldAccessorTable.ensureFieldAccessorsInitialized(AppInfo.class, AppInfoBuilder.class);
    }

    @Override
    public final AppInfo getDefaultInstanceForType() {
        return AppInfo.DEFAULT_INSTANCE;
    }

    @Override
    protected final AppInfo newMessage() {
        // The new message takes whatever state the builder has gathered, including unknown fields.
        return new AppInfo(this);
    }
}
