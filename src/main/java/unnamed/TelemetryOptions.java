package unnamed;

/**
 * Options of the telemetry client: the name of the API it logs for, or null.
 */
public final class TelemetryOptions {
    public final String apiName;

    public TelemetryOptions(String apiName) {
        this.apiName = apiName;
    }

    @Override
    public final boolean equals(Object o) {
        return o instanceof TelemetryOptions && Checks.areEqual(((TelemetryOptions) o).apiName, apiName);
    }

    @Override
    public final int hashCode() {
        return apiName == null ? 0 : apiName.hashCode();
    }
}
