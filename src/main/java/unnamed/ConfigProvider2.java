/*
 * Singleton supplier whose get returns the delegate's value cast to ConfigFlags; the delegate
 * wraps an InstanceSupplier holding a ConfigFlagsImpl.
 */
package unnamed;

public final class ConfigProvider2 implements ValueSupplier2 {

    public static final ConfigProvider2 INSTANCE = new ConfigProvider2();

    public final ValueSupplier2 delegate = ByteToNatCodec.wrapSupplier(new InstanceSupplier(new ConfigFlagsImpl()));

    @Override
    public final Object get() {
        return (ConfigFlags) delegate.get();
    }
}
