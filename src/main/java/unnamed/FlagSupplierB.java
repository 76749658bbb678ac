/*
 * Singleton Supplier that calls SecondaryFlagsHolder.INSTANCE.get, discards its result, and
 * returns SecondaryFlagsImpl.FLAG as a Boolean.
 */
package unnamed;

import java.util.List;

public final class FlagSupplierB implements Supplier
{
    public static final FlagSupplierB INSTANCE = new FlagSupplierB();

    @Override
    public final Object get()
    {
        List entries = Constants.ENTRIES;
        SecondaryFlagsHolder.INSTANCE.get();
        return ((Boolean) SecondaryFlagsImpl.FLAG.read()).booleanValue();
    }
}
