/*
 * Supplier that returns the ENABLED feature flag as a boxed Boolean. It first null-checks the
 * registry result through getClass.
 */
package unnamed;

import java.util.List;

public final class FeatureFlagSupplier implements Supplier {
    public static final FeatureFlagSupplier INSTANCE = new FeatureFlagSupplier();

    @Override
    public final Object get() {
        List flags = Constants.FLAGS;
        ((FeatureFlags) (FeatureFlagsApi) FeatureFlagsRegistry.INSTANCE.supplier.get()).getClass();
        return ((Boolean) FeatureFlags.ENABLED.read()).booleanValue();
    }
}
