package unnamed;

/**
 * Long flag group read as an int through IntFlagSupplier.
 */
public final class IntFlags {
    private static final FlagConfig CONFIG = new FlagConfig(MeasurementUris.getMeasurementUri(), false);
    public static final DoubleFlag VALUE = CONFIG.addLong(500L, "measurement.upload.max_event_parameter_value_length");
}
