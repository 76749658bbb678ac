/*
 * Declares one boolean flag, defaulting to false, that is read through the flag configuration
 * built on the measurement URI.
 */
package unnamed;

public final class MeasurementFlags3 implements FlagSource {
   public static final DoubleFlag disableFirebaseInstanceId = (new FlagConfig(MeasurementUris.getMeasurementUri(), false)).addBoolean("measurement.integration.disable_firebase_instance_id", false);
}
