/*
 * Returns the stored timeFlag preference as a long, after calling
 * PreferenceKeysProvider.INSTANCE.get() and ignoring its result.
 */
package unnamed;

public final class FlagLongSupplier implements ValueProvider {
    public static final FlagLongSupplier INSTANCE = new FlagLongSupplier();

    @Override
    public final Object get() {

        PreferenceKeysProvider.INSTANCE.get();
        Long time = (Long) PreferenceKeys.timeFlag.read();
        return time.longValue();

    }
}
