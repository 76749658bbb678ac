/*
 * Registers, when the class loads, a boolean flag defaulting to false and a long flag defaulting
 * to 0 under the measurement URI; only the boolean is kept in a field.
 */
package unnamed;

public final class InternalLimitsFlags implements FlagSource {
    public static final DoubleFlag internalLimitsFlag;

    public InternalLimitsFlags() {
    }

    static {
        FlagConfig config = new FlagConfig(MeasurementUris.getMeasurementUri(), false);
        internalLimitsFlag = config.addBoolean("measurement.validation.internal_limits_internal_event_params", false);
        config.addLong(0L, "measurement.id.validation.internal_limits_internal_event_params");
    }
}
