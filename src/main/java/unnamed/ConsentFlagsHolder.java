package unnamed;

/**
 * Holds the one ConsentFlags group; supplier.get yields it.
 */
public final class ConsentFlagsHolder {
    public static final ConsentFlagsHolder INSTANCE = new ConsentFlagsHolder();
    public final ValueSupplier2 supplier = ByteToNatCodec.memoize(new InstanceSupplier(new ConsentFlags()));

    public final Object get() {
        return supplier.get();
    }
}
