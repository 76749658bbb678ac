/*
 * Declares one flag, built by FlagConfig on the measurement URI through addBoolean with a default
 * of true.
 */
package unnamed;

public final class MeasurementFlags4 implements FlagSource {
    public static final DoubleFlag RETRIEVE_DEEPLINK_FROM_BOW;

    static {
        RETRIEVE_DEEPLINK_FROM_BOW = new FlagConfig(MeasurementUris.getMeasurementUri(), false)
                .addBoolean("measurement.sdk.collection.retrieve_deeplink_from_bow_2", true);
    }
}
