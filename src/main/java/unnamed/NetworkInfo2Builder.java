package unnamed;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;

import java.io.IOException;

/**
 * Builder for NetworkInfo2.
 */
public final class NetworkInfo2Builder extends GeneratedMessageV3.Builder<NetworkInfo2Builder> {

    public NetworkInfo2Builder() {
        super(null);
    }

    /**
     * The parent is not linked: GeneratedMessageV3.BuilderParent is protected and this builder is not
     * nested in its message, so changes made through it do not mark a parent builder dirty.
     */
    public NetworkInfo2Builder(Object parent) {
        super(null);
    }

    @Override
    public final Descriptors.Descriptor getDescriptorForType() {
        return LogProto.networkInfo2Descriptor;
    }

    @Override
    public final GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
        return LogProto.networkInfo2FieldAccessorTable.ensureFieldAccessorsInitialized(NetworkInfo2.class, NetworkInfo2Builder.class);
    }

    @Override
    public final NetworkInfo2 getDefaultInstanceForType() {
        return NetworkInfo2.DEFAULT_INSTANCE;
    }

    /** No field is required. */
    @Override
    public final boolean isInitialized() {
        return true;
    }

    @Override
    public final NetworkInfo2 build() {
        NetworkInfo2 result = buildPartial();
        if (!result.isInitialized()) {
            throw newUninitializedMessageException(result);
        }
        return result;
    }

    @Override
    public final NetworkInfo2 buildPartial() {
        NetworkInfo2 result = new NetworkInfo2(this);
        onBuilt();
        return result;
    }

    @Override
    public final NetworkInfo2Builder mergeFrom(Message other) {
        if (other instanceof NetworkInfo2) {
            return mergeFrom((NetworkInfo2) other);
        }
        super.mergeFrom(other);
        return this;
    }

    /**
     * Fields present in other overwrite this builder's; absent ones keep their values. Unknown
     * fields are merged in.
     */
    public final NetworkInfo2Builder mergeFrom(NetworkInfo2 other) {
        if (other == NetworkInfo2.DEFAULT_INSTANCE) {
            return this;
        }
        super.mergeUnknownFields(NetworkInfo2.unknownFieldsOf(other));
        onChanged();
        return this;
    }

    /**
     * Fields read before a parse error are still merged before the exception propagates.
     */
    @Override
    public final NetworkInfo2Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        NetworkInfo2 parsedMessage = null;
        try {
            parsedMessage = (NetworkInfo2) NetworkInfo2.PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
            parsedMessage = (NetworkInfo2) e.getUnfinishedMessage();
            throw e.unwrapIOException();
        } finally {
            if (parsedMessage != null) {
                mergeFrom(parsedMessage);
            }
        }
        return this;
    }
}
