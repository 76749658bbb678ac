/*
 * Singleton supplier that fetches the config provider instance, then returns the Boolean held in
 * ConfigFlags.enabledFlag as a primitive boolean.
 */
package unnamed;

import java.util.List;

public final class FlagSupplier implements Supplier {
    public static final FlagSupplier INSTANCE = new FlagSupplier();

    @Override
    public final Object get() {
        List entries = FlagRegistry.entries;
        ConfigProvider.instance.get();
        return ((Boolean) ConfigFlags.enabledFlag.read()).booleanValue();
    }
}
