package unnamed;

/**
 * Boolean flag group read through FlagSupplierA.
 */
public final class PrimaryFlagsImpl {
    private static final FlagConfig CONFIG = new FlagConfig(MeasurementUris.getMeasurementUri(), false);
    public static final DoubleFlag FLAG = CONFIG.addBoolean("measurement.service.primary_enabled", true);
}
