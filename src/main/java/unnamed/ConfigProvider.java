package unnamed;

/**
 * Holds the one ConfigFlagsImpl group; get yields it.
 */
public final class ConfigProvider {
    public static final ConfigProvider instance = new ConfigProvider();
    public final ValueSupplier2 supplier = ByteToNatCodec.memoize(new InstanceSupplier(new ConfigFlagsImpl()));

    public final Object get() {
        return supplier.get();
    }
}
