package unnamed;

/**
 * Holds the one FeatureFlags group; supplier.get yields it.
 */
public final class FeatureFlagsRegistry {
    public static final FeatureFlagsRegistry INSTANCE = new FeatureFlagsRegistry();
    public final ValueSupplier2 supplier = ByteToNatCodec.memoize(new InstanceSupplier(new FeatureFlags()));

    public final Object get() {
        return supplier.get();
    }
}
