package unnamed;

import java.util.List;

/** Engagement config flags, and the registered flag list under the name its suppliers use. */
public final class ConfigKeys {
    private static final FlagConfig CONFIG = new FlagConfig(MeasurementUris.getMeasurementUri(), false);
    public static final DoubleFlag ENGAGEMENT_FLAG = CONFIG.addBoolean("measurement.collection.engagement_session_tracking", false);
    public static final DoubleFlag FIRST_RUN_FLAG = CONFIG.addBoolean("measurement.collection.skip_first_run_engagement", false);
    public static final List keys = FlagConfig.REGISTERED;
}
