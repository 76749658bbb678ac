package unnamed;

/**
 * Holds a PreferenceKeys group for the int flag; get yields it.
 */
public final class FlagDefaults {
    public static final FlagDefaults holder = new FlagDefaults();
    public final ValueSupplier2 supplier = ByteToNatCodec.memoize(new InstanceSupplier(new PreferenceKeys()));

    public final Object get() {
        return supplier.get();
    }
}
