package unnamed;

/**
 * Holds the one InternalLimitsFlags group; get yields it.
 */
public final class InternalLimitsFlagsProvider {
    public static final InternalLimitsFlagsProvider INSTANCE = new InternalLimitsFlagsProvider();
    public final ValueSupplier2 supplier = ByteToNatCodec.memoize(new InstanceSupplier(new InternalLimitsFlags()));

    public final Object get() {
        return supplier.get();
    }
}
