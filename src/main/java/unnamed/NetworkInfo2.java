/*
 * Protobuf message type of the log schema, built on FieldlessMessage and bound to LogProto's
 * networkInfo2 descriptor and accessor table, with NetworkInfo2Builder as its builder. One shared
 * DEFAULT_INSTANCE and PARSER answer every type lookup.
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
public final class NetworkInfo2 extends FieldlessMessage {
    public static final NetworkInfo2 DEFAULT_INSTANCE = new NetworkInfo2();
    public static final MessageParser PARSER = new MessageParser(15);

    public NetworkInfo2() {
    }

    public NetworkInfo2(GeneratedMessageV3.Builder builder) {
        super(builder);
    }

    public NetworkInfo2(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        super(input, extensionRegistry);
    }

    @Override
    public final Descriptors.Descriptor descriptor() {
        return LogProto.networkInfo2Descriptor;
    }

    @Override
    public final GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
        // ensureFieldAccessorsInitialized returns the shared table, binding its accessors to these
        // two classes on first use, so repeated calls are cheap.
        return LogProto.networkInfo2FieldAccessorTable.ensureFieldAccessorsInitialized(NetworkInfo2.class, NetworkInfo2Builder.class);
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
    public final NetworkInfo2Builder toBuilder() {
        NetworkInfo2Builder builder = new NetworkInfo2Builder();
        // The default instance has nothing to copy, so its builder starts empty without a merge.
        if (this != DEFAULT_INSTANCE) {
            builder.mergeFrom(this);
        }
        return builder;
    }

    @Override
    public final Message.Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
        // The parent lets this nested builder report its changes to the enclosing message's
        // builder.
        return new NetworkInfo2Builder(parent);
    }
}
