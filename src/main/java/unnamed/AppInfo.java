/*
 * Protobuf message type for the app-info part of a log request. Its descriptor and field accessor
 * table come from LogProto, and it shares one default instance and one parser. An instance is made
 * from a builder or parsed from a coded input stream, and toBuilder turns an instance back into an
 * AppInfoBuilder.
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
public final class AppInfo extends FieldlessMessage {
    public static final AppInfo DEFAULT_INSTANCE = new AppInfo();
    public static final MessageParser PARSER = new MessageParser(11);

    public AppInfo() {
    }

    public AppInfo(GeneratedMessageV3.Builder builder) {
        super(builder);
    }

    public AppInfo(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        super(input, extensionRegistry);
    }

    @Override
    public final Descriptors.Descriptor descriptor() {
        return LogProto.appInfoDescriptor;
    }

    @Override
    public final GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
        // The shared accessor table is bound to AppInfo and AppInfoBuilder on first use, so that
        // reflective field access resolves against these two classes.
        return LogProto.appInfoFieldAccessorTable.ensureFieldAccessorsInitialized(AppInfo.class, AppInfoBuilder.class);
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
    public final AppInfoBuilder toBuilder() {
        AppInfoBuilder builder = new AppInfoBuilder();
        // The default instance has nothing to merge, so its builder starts empty. Any other
        // instance is copied into the new builder through mergeFrom.
        if (this != DEFAULT_INSTANCE) {
            builder.mergeFrom(this);
        }
        return builder;
    }

    @Override
    public final Message.Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
        return new AppInfoBuilder(parent);
    }
}
