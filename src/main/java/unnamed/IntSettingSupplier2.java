/*
 * Returns storageConsentSupportVersion as an int after forcing the ConsentFlags holder's supplier;
 * the Long is narrowed by cast, keeping only its low 32 bits.
 */
package unnamed;

import java.util.List;

public final class IntSettingSupplier2 implements Supplier {
    
    public static final IntSettingSupplier2 INSTANCE = new IntSettingSupplier2();
    
    
    @Override
    public Object get() {
        List flags = FlagRegistry.flags;
        ConsentFlags consentFlagsInstance =
                (ConsentFlags) (ConsentConfig) ConsentFlagsHolder.INSTANCE.supplier.get();
        return (int) ((Long) ConsentFlags.storageConsentSupportVersion.read()).longValue();
    }
}
