/*
 * Registers consent-state measurement flags against the measurement URI when the class loads. The
 * three booleans default to true, and only the long flag, with default 203600, is kept in a field.
 */
package unnamed;

public final class ConsentFlags implements ConsentConfig {
    public static final DoubleFlag storageConsentSupportVersion;

    static {
        FlagConfig config = new FlagConfig(MeasurementUris.getMeasurementUri(), false);
        config.addBoolean("measurement.client.consent_state_v1", true);
        config.addBoolean("measurement.client.3p_consent_state_v1", true);
        config.addBoolean("measurement.service.consent_state_v1_W36", true);
        storageConsentSupportVersion = config.addLong(203600L, "measurement.service.storage_consent_support_version");
    }
}
