/*
 * Registers one boolean flag, defaulting to false, on a static FlagConfig built from the
 * measurement URI.
 */
package unnamed;

/**
 * Boolean flag group read through CachedBooleanSupplier.
 */
public final class BooleanFlagsImpl implements BooleanFlags {
    private static final FlagConfig CONFIG = new FlagConfig(MeasurementUris.getMeasurementUri(), false);
    public static final DoubleFlag flag = CONFIG.addBoolean("measurement.client.sessions.check_on_reset_and_enable", false);
}
