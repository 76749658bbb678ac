/*
 * Registers engagement-reporting flags against the measurement URI when the class loads. Only the
 * redundant engagement removal flag, default false, is kept in a field. The other two are
 * registered but not stored.
 */
package unnamed;

public final class EngagementFlags implements EngagementConfig {
    public static final DoubleFlag redundantEngagementRemovalEnabled;

    static {
        FlagConfig config = new FlagConfig(MeasurementUris.getMeasurementUri(), false);
        config.addBoolean("measurement.collection.efficient_engagement_reporting_enabled_2", true);
        redundantEngagementRemovalEnabled = config.addBoolean("measurement.collection.redundant_engagement_removal_enabled", false);
        config.addLong(0L, "measurement.id.collection.redundant_engagement_removal_enabled");
    }
}
