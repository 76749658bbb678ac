/*
 * Returns the RETRIEVE_DEEPLINK_FROM_BOW flag as a primitive boolean, after touching FlagRegistry
 * and forcing the MeasurementFlags4 holder's supplier, whose result is unused.
 */
package unnamed;

import java.util.List;

public final class BooleanSettingSupplier implements Supplier {
    
    public static final BooleanSettingSupplier INSTANCE = new BooleanSettingSupplier();
    
    
    @Override
    public Object get() {
        List flags = FlagRegistry.flags;
        MeasurementFlags4 measurementFlags =
                (MeasurementFlags4) (FlagSource) MeasurementFlags4Holder.INSTANCE.supplier.get();
        return ((Boolean) MeasurementFlags4.RETRIEVE_DEEPLINK_FROM_BOW.read()).booleanValue();
    }
}
