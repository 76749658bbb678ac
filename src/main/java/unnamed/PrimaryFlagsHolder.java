package unnamed;

/**
 * Holds the one PrimaryFlagsImpl group; supplier.get yields it.
 */
public final class PrimaryFlagsHolder {
    public static final PrimaryFlagsHolder INSTANCE = new PrimaryFlagsHolder();
    public final ValueSupplier2 supplier = ByteToNatCodec.memoize(new InstanceSupplier(new PrimaryFlagsImpl()));

    public final Object get() {
        return supplier.get();
    }
}
