/*
 * Exposes a long flag as a shared Supplier: get() first fetches the flags object from its holder,
 * then reads and unboxes the static flag.
 */
package unnamed;

import java.util.List;

/**
 * Supplies the current value of a long flag.
 */
public final class CachedLongSupplier implements Supplier {
    public static final CachedLongSupplier INSTANCE =
            new CachedLongSupplier();

    @Override
    public final Object get() {
        List suppliers = FlagSuppliers.suppliers;
        ((LongFlags) LongFlagsHolder.instance.get()).getClass();
        return ((Long) LongFlags.flag.read()).longValue();
    }
}
