/*
 * Single shared supplier whose get delegates to a provider that ByteToNatCodec.memoize builds
 * around an InstanceSupplier of ProvidedValueFactory, casting the result to ProvidedValue.
 */
package unnamed;

public final class ProvidedValueSupplier implements ValueSupplier2 {
    public static final ProvidedValueSupplier INSTANCE = new ProvidedValueSupplier();

    public final ValueSupplier2 provider;

    public ProvidedValueSupplier() {
        InstanceSupplier rawSupplier = new InstanceSupplier(new ProvidedValueFactory());
        this.provider = ByteToNatCodec.memoize(rawSupplier);
    }

    @Override
    public final Object get() {
        return (ProvidedValue) provider.get();
    }
}
