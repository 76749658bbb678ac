package unnamed;

/**
 * Holds the one BooleanFlagsImpl group; get (or supplier.get) yields it.
 */
public final class BooleanFlagsHolder {
    public static final BooleanFlagsHolder instance = new BooleanFlagsHolder();
    public final ValueSupplier2 supplier = ByteToNatCodec.memoize(new InstanceSupplier(new BooleanFlagsImpl()));

    public final Object get() {
        return supplier.get();
    }
}
