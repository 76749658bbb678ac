package unnamed;

/**
 * Holds the one PreferenceKeys group; get yields it.
 */
public final class Preferences {
    public static final Preferences INSTANCE = new Preferences();
    public final ValueSupplier2 supplier = ByteToNatCodec.memoize(new InstanceSupplier(new PreferenceKeys()));

    public final Object get() {
        return supplier.get();
    }
}
