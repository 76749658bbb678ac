/*
 * Shared supplier that reads PreferenceKeys.intFlag as a Long and returns it narrowed to an int,
 * keeping its low 32 bits.
 */
package unnamed;

import java.util.List;

public final class IntConfigSupplier implements Supplier {
    public static final IntConfigSupplier INSTANCE = new IntConfigSupplier();

    @Override
    public final Object get() {
        List configList = Constants.entries;
        PreferenceKeys keys = (PreferenceKeys) FlagDefaults.holder.get();
        return (int) (((Long) PreferenceKeys.intFlag.read()).longValue());
    }
}
