package unnamed;

import java.util.List;

/**
 * Shared measurement flag state: the list of registered flags under the names the suppliers read
 * it by (reading one first loads this class and its flags), the holder of the PreferenceKeys group,
 * and two config flags.
 */
public final class Constants {
    private static final FlagConfig CONFIG = new FlagConfig(MeasurementUris.getMeasurementUri(), false);
    public static final DoubleFlag EES_ENABLED = CONFIG.addBoolean("measurement.upload.ees_enabled", false);
    public static final DoubleFlag STORED_URI_TIMEOUT = CONFIG.addLong(86400000L, "measurement.config.stored_uri_timeout");
    public static final List DEFAULTS = FlagConfig.REGISTERED;
    public static final List ENTRIES = FlagConfig.REGISTERED;
    public static final List FLAGS = FlagConfig.REGISTERED;
    public static final List ITEMS = FlagConfig.REGISTERED;
    public static final List KEYS = FlagConfig.REGISTERED;
    public static final List entries = FlagConfig.REGISTERED;
    public static final List flags = FlagConfig.REGISTERED;
    public static final Preferences keys = Preferences.INSTANCE;
}
