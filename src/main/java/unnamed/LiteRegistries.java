/*
 * Holds two shared extension registries: the empty lite registry, and a full ExtensionRegistry
 * that may be null.
 */
package unnamed;

import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;

public abstract class LiteRegistries {
    public static final ExtensionRegistryLite EMPTY_REGISTRY = ExtensionRegistryLite.getEmptyRegistry();
    public static final ExtensionRegistryLite GENERATED_REGISTRY;

    static {
        ExtensionRegistryLite extensionRegistryLite;
        try {
            // If creating the full registry throws an Exception, GENERATED_REGISTRY is left null,
            // so readers must handle null.
            extensionRegistryLite = ExtensionRegistry.newInstance();
        } catch (Exception unused) {
            extensionRegistryLite = null;
        }
        GENERATED_REGISTRY = extensionRegistryLite;
    }
}
