package unnamed;

/**
 * Holds the one SecondaryFlagsImpl group; get yields it.
 */
public final class SecondaryFlagsHolder {
    public static final SecondaryFlagsHolder INSTANCE = new SecondaryFlagsHolder();
    public final ValueSupplier2 supplier = ByteToNatCodec.memoize(new InstanceSupplier(new SecondaryFlagsImpl()));

    public final Object get() {
        return supplier.get();
    }
}
