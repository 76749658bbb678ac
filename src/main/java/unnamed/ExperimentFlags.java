/*
 * Registers one boolean flag, "measurement.experiment.enabled", defaulting to false, in a
 * FlagConfig built on the measurement URI.
 */
package unnamed;

/**
 * Boolean flag group read through ExperimentFlagSupplier.
 */
public final class ExperimentFlags implements ExperimentFlagsApi {
    private static final FlagConfig CONFIG = new FlagConfig(MeasurementUris.getMeasurementUri(), false);
    public static final DoubleFlag ENABLED = CONFIG.addBoolean("measurement.experiment.enabled", false);
}
