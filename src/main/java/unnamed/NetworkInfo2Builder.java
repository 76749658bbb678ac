/*
 * Builds NetworkInfo2 values on top of FieldlessMessageBuilder, which handles the fields. This
 * class supplies only the LogProto descriptor and accessor table, the shared default instance, and
 * newMessage, which hands the builder to NetworkInfo2's builder constructor.
 */
package unnamed;

import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessageV3;

/**
 * Builder for NetworkInfo2.
 */
public final class NetworkInfo2Builder extends FieldlessMessageBuilder<NetworkInfo2, NetworkInfo2Builder> {

    public NetworkInfo2Builder() {
    }

    /** The parent is not linked (see FieldlessMessageBuilder). */
    public NetworkInfo2Builder(Object parent) {
    }

    @Override
    public final Descriptors.Descriptor getDescriptorForType() {
        return LogProto.networkInfo2Descriptor;
    }

    @Override
    public final GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
        // This is the same message and builder class pair that NetworkInfo2 uses, so both resolve
        // one accessor table.
        return LogProto.networkInfo2FieldAccessorTable.ensureFieldAccessorsInitialized(NetworkInfo2.class, NetworkInfo2Builder.class);
    }

    @Override
    public final NetworkInfo2 getDefaultInstanceForType() {
        return NetworkInfo2.DEFAULT_INSTANCE;
    }

    @Override
    protected final NetworkInfo2 newMessage() {
        return new NetworkInfo2(this);
    }
}
