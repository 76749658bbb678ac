/*
 * Declares one boolean measurement flag, registered under the measurement provider uri and false
 * by default.
 */
package unnamed;

/**
 * Boolean flag group read through FeatureFlagSupplier.
 */
public final class FeatureFlags implements FeatureFlagsApi {
    private static final FlagConfig CONFIG = new FlagConfig(MeasurementUris.getMeasurementUri(), false);
    public static final DoubleFlag ENABLED = CONFIG.addBoolean("measurement.feature.enabled", false);
}
