package unnamed;

/**
 * Boolean flag group read through FlagSupplierB.
 */
public final class SecondaryFlagsImpl {
    private static final FlagConfig CONFIG = new FlagConfig(MeasurementUris.getMeasurementUri(), false);
    public static final DoubleFlag FLAG = CONFIG.addBoolean("measurement.service.secondary_enabled", false);
}
