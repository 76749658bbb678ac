/*
 * Supplier that returns the IntFlags VALUE, read as a Long and narrowed to int, so values outside
 * the int range wrap.
 */
package unnamed;

import java.util.List;

public final class IntFlagSupplier implements Supplier {
    public static final IntFlagSupplier INSTANCE = new IntFlagSupplier();

    @Override
    public final Object get() {
        List flags = Constants.FLAGS;
        ((IntFlags) IntFlagsRegistry.INSTANCE.get()).getClass();
        return (int) ((Long) IntFlags.VALUE.read()).longValue();
    }
}
