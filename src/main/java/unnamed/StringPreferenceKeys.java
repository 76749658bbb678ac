/*
 * Registers one string flag, empty by default, on a FlagConfig built from the measurement URI.
 */
package unnamed;

/**
 * String flag group read through StringSettingSupplier.
 */
public final class StringPreferenceKeys {
    private static final FlagConfig CONFIG = new FlagConfig(MeasurementUris.getMeasurementUri(), false);
    public static final DoubleFlag STRING_VALUE = CONFIG.addString("measurement.config.url_authority", "");
}
