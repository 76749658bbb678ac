package unnamed;

/**
 * Holds the one IntFlags group; get yields it.
 */
public final class IntFlagsRegistry {
    public static final IntFlagsRegistry INSTANCE = new IntFlagsRegistry();
    public final ValueSupplier2 supplier = ByteToNatCodec.memoize(new InstanceSupplier(new IntFlags()));

    public final Object get() {
        return supplier.get();
    }
}
