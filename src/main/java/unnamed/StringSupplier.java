/*
 * Singleton supplier returning PreferenceKeys.stringFlag's stored value, cast to String; a
 * non-String value throws ClassCastException.
 */
package unnamed;

import java.util.List;

public final class StringSupplier implements Supplier {
    public static final StringSupplier INSTANCE = new StringSupplier();

    @Override
    public final Object get() {
        List flags = Constants.flags;
        PreferenceKeys keys = (PreferenceKeys) Preferences.INSTANCE.get();
        return (String) PreferenceKeys.stringFlag.read();
    }
}
