package unnamed;

/**
 * Holds the one FlagValues group; get yields it.
 */
public final class FlagValuesProvider {
    public static final FlagValuesProvider INSTANCE = new FlagValuesProvider();
    public final ValueSupplier2 supplier = ByteToNatCodec.memoize(new InstanceSupplier(new FlagValues()));

    public final Object get() {
        return supplier.get();
    }
}
