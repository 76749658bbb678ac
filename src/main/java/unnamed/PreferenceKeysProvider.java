package unnamed;

/**
 * Holds a PreferenceKeys group for the time flag; get yields it.
 */
public final class PreferenceKeysProvider {
    public static final PreferenceKeysProvider INSTANCE = new PreferenceKeysProvider();
    public final ValueSupplier2 supplier = ByteToNatCodec.memoize(new InstanceSupplier(new PreferenceKeys()));

    public final Object get() {
        return supplier.get();
    }
}
