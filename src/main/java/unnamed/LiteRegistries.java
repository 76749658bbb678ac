package unnamed;

public abstract class LiteRegistries {
    public static final ExtensionRegistryLite EMPTY_REGISTRY = new ExtensionRegistryLite();
    public static final ExtensionRegistryLite GENERATED_REGISTRY;

    static {
        ExtensionRegistryLite extensionRegistryLite;
        try {
            // Reading the static field forces the class to be initialized first.
            int ignored = com.google.protobuf.g1.a;
            extensionRegistryLite = (ExtensionRegistryLite) com.google.protobuf.g1.class.getDeclaredConstructor().newInstance();
        } catch (Exception unused) {
            extensionRegistryLite = null;
        }
        GENERATED_REGISTRY = extensionRegistryLite;
    }
}
