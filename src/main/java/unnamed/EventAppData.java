package unnamed;

/**
 * The application part of a crash event (built by WalletAddress.buildApp): the execution state,
 * custom attributes and internal keys, whether the app was in the background, and the UI
 * orientation.
 */
public final class EventAppData {
    public final ExecutionData execution;
    public final ReportList customAttributes;
    public final ReportList internalKeys;
    public final Boolean background;
    public final Integer uiOrientation;

    public EventAppData(ExecutionData execution, ReportList customAttributes, ReportList internalKeys, Boolean background, Integer uiOrientation) {
        this.execution = execution;
        this.customAttributes = customAttributes;
        this.internalKeys = internalKeys;
        this.background = background;
        this.uiOrientation = uiOrientation;
    }
}
