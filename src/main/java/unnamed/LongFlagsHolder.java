package unnamed;

/**
 * Holds the one LongFlags group; get yields it.
 */
public final class LongFlagsHolder {
    public static final LongFlagsHolder instance = new LongFlagsHolder();
    public final ValueSupplier2 supplier = ByteToNatCodec.memoize(new InstanceSupplier(new LongFlags()));

    public final Object get() {
        return supplier.get();
    }
}
