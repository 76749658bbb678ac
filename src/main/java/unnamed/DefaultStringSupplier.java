/*
 * Singleton Supplier that first obtains FlagValues from its provider and then returns
 * FlagValues.STRING_FLAG, read and cast to String.
 */
package unnamed;

import java.util.List;

public final class DefaultStringSupplier implements Supplier {

    public static final DefaultStringSupplier INSTANCE = new DefaultStringSupplier();

    @Override
    public final Object get() {
        List keys = Constants.KEYS;
        ((FlagValues) FlagValuesProvider.INSTANCE.get()).getClass();
        return (String) FlagValues.STRING_FLAG.read();
    }
}
