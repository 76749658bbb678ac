/*
 * Returns the string stored under PreferenceKeys.stringKey, after reading ConfigFlags.registered
 * and calling Preferences.INSTANCE.get(). One shared INSTANCE serves all callers.
 */
package unnamed;

import java.util.List;

public final class ConfigValueSupplier2 implements Supplier {
    public static final ConfigValueSupplier2 INSTANCE = new ConfigValueSupplier2();

    @Override
    public final Object get() {
        List registered = ConfigFlags.registered;
        Preferences.INSTANCE.get();
        return (String) PreferenceKeys.stringKey.read();
    }
}
