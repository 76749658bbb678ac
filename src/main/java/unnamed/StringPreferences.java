package unnamed;

/**
 * Holds the one StringPreferenceKeys group; get yields it.
 */
public final class StringPreferences {
    public static final StringPreferences PROVIDER = new StringPreferences();
    public final ValueSupplier2 supplier = ByteToNatCodec.memoize(new InstanceSupplier(new StringPreferenceKeys()));

    public final Object get() {
        return supplier.get();
    }
}
