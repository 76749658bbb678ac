package unnamed;

/**
 * Holds the one ExperimentFlags group; supplier.get yields it.
 */
public final class ExperimentFlagsRegistry {
    public static final ExperimentFlagsRegistry INSTANCE = new ExperimentFlagsRegistry();
    public final ValueSupplier2 supplier = ByteToNatCodec.memoize(new InstanceSupplier(new ExperimentFlags()));

    public final Object get() {
        return supplier.get();
    }
}
