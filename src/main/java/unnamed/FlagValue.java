package unnamed;

/**
 * Long flag group read through LongValueSupplier.
 */
public final class FlagValue {
    private static final FlagConfig CONFIG = new FlagConfig(MeasurementUris.getMeasurementUri(), false);
    public static final DoubleFlag LONG_VALUE = CONFIG.addLong(60000L, "measurement.upload.window_interval");
}
