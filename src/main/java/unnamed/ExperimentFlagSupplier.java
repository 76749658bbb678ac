/*
 * Supplier that returns the ENABLED experiment flag as a boxed Boolean. The getClass call on the
 * registry's supplier result only forces a null check.
 */
package unnamed;

import java.util.List;

public final class ExperimentFlagSupplier implements Supplier {
    public static final ExperimentFlagSupplier INSTANCE = new ExperimentFlagSupplier();

    @Override
    public final Object get() {
        List flags = Constants.FLAGS;
        ((ExperimentFlags) (ExperimentFlagsApi) ExperimentFlagsRegistry.INSTANCE.supplier.get()).getClass();
        return ((Boolean) ExperimentFlags.ENABLED.read()).booleanValue();
    }
}
