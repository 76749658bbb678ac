/*
 * A Supplier whose get returns the long flag value read from FlagValue.LONG_VALUE, after reading
 * Constants.KEYS and checking through getClass that the default provider's value is non-null.
 */
package unnamed;

import java.util.List;

public final class LongValueSupplier implements Supplier {

    public static final LongValueSupplier INSTANCE = new LongValueSupplier();

    @Override
    public final Object get() {
        List flags = Constants.KEYS;
        ((FlagValue) FlagProvider.DEFAULT.get()).getClass();

        return ((Long) FlagValue.LONG_VALUE.read()).longValue();
    }

}
