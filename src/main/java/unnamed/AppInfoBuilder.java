package unnamed;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;

import java.io.IOException;

/**
 * Builder for AppInfo.
 */
public final class AppInfoBuilder extends GeneratedMessageV3.Builder<AppInfoBuilder> {

    public AppInfoBuilder() {
        super(null);
    }

    /**
     * The parent is not linked: GeneratedMessageV3.BuilderParent is protected and this builder is not
     * nested in its message, so changes made through it do not mark a parent builder dirty.
     */
    public AppInfoBuilder(Object parent) {
        super(null);
    }

    @Override
    public final Descriptors.Descriptor getDescriptorForType() {
        return LogProto.appInfoDescriptor;
    }

    @Override
    public final GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
        return LogProto.appInfoFieldAccessorTable.ensureFieldAccessorsInitialized(AppInfo.class, AppInfoBuilder.class);
    }

    @Override
    public final AppInfo getDefaultInstanceForType() {
        return AppInfo.DEFAULT_INSTANCE;
    }

    /** No field is required. */
    @Override
    public final boolean isInitialized() {
        return true;
    }

    @Override
    public final AppInfo build() {
        AppInfo result = buildPartial();
        if (!result.isInitialized()) {
            throw newUninitializedMessageException(result);
        }
        return result;
    }

    @Override
    public final AppInfo buildPartial() {
        AppInfo result = new AppInfo(this);
        onBuilt();
        return result;
    }

    @Override
    public final AppInfoBuilder mergeFrom(Message other) {
        if (other instanceof AppInfo) {
            return mergeFrom((AppInfo) other);
        }
        super.mergeFrom(other);
        return this;
    }

    /**
     * Fields present in other overwrite this builder's; absent ones keep their values. Unknown
     * fields are merged in.
     */
    public final AppInfoBuilder mergeFrom(AppInfo other) {
        if (other == AppInfo.DEFAULT_INSTANCE) {
            return this;
        }
        super.mergeUnknownFields(AppInfo.unknownFieldsOf(other));
        onChanged();
        return this;
    }

    /**
     * Fields read before a parse error are still merged before the exception propagates.
     */
    @Override
    public final AppInfoBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppInfo parsedMessage = null;
        try {
            parsedMessage = (AppInfo) AppInfo.PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
            parsedMessage = (AppInfo) e.getUnfinishedMessage();
            throw e.unwrapIOException();
        } finally {
            if (parsedMessage != null) {
                mergeFrom(parsedMessage);
            }
        }
        return this;
    }
}
