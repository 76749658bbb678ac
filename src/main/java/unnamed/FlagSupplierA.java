/*
 * Singleton Supplier that runs the primary flags holder's supplier, discards its result, and
 * returns PrimaryFlagsImpl.FLAG as a Boolean.
 */
package unnamed;

import java.util.List;

public final class FlagSupplierA implements Supplier
{
    public static final FlagSupplierA INSTANCE = new FlagSupplierA();

    @Override
    public final Object get()
    {
        List entries = Constants.ENTRIES;
        PrimaryFlagsHolder.INSTANCE.supplier.get();
        return ((Boolean) PrimaryFlagsImpl.FLAG.read()).booleanValue();
    }
}
