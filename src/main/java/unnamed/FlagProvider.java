package unnamed;

/**
 * Holds the one FlagValue group; get yields it.
 */
public final class FlagProvider {
    public static final FlagProvider DEFAULT = new FlagProvider();
    public final ValueSupplier2 supplier = ByteToNatCodec.memoize(new InstanceSupplier(new FlagValue()));

    public final Object get() {
        return supplier.get();
    }
}
