package unnamed;

/**
 * String flag group read through DefaultStringSupplier.
 */
public final class FlagValues {
    private static final FlagConfig CONFIG = new FlagConfig(MeasurementUris.getMeasurementUri(), false);
    public static final DoubleFlag STRING_FLAG = CONFIG.addString("measurement.upload.backoff_url", "");
}
