/*
 * Declares the measurement upload, session and cache flags, each registered on one shared
 * FlagConfig with its default value, so they are all created once, when the class loads.
 */
package unnamed;

/**
 * Flag group of the measurement config values read by the long, int, string and time suppliers.
 */
public final class PreferenceKeys {
    /**
     * Must stay above the flags, because each flag's static initializer calls it.
     */
    private static final FlagConfig CONFIG = new FlagConfig(MeasurementUris.getMeasurementUri(), false);
    public static final DoubleFlag longFlag = CONFIG.addLong(10000L, "measurement.upload.max_events_per_bundle");
    public static final DoubleFlag LONG_VALUE = CONFIG.addLong(25L, "measurement.upload.max_public_user_properties");
    public static final DoubleFlag intFlag = CONFIG.addLong(100L, "measurement.upload.max_batch_size");
    public static final DoubleFlag stringFlag = CONFIG.addString("measurement.upload.url", "");
    public static final DoubleFlag stringKey = CONFIG.addString("measurement.log_tag", "FA");
    /**
     * Defaults are in milliseconds: 3600000 is one hour, 1800000 is thirty minutes and 86400000 is
     * one day.
     */
    public static final DoubleFlag timeFlag = CONFIG.addLong(3600000L, "measurement.upload.interval");
    public static final DoubleFlag SESSION_TIMEOUT = CONFIG.addLong(1800000L, "measurement.session_timeout_millis");
    public static final DoubleFlag TIME = CONFIG.addLong(86400000L, "measurement.config.cache_time");
}
