package unnamed;

/**
 * Limits of the crash reporting session settings: custom exception events per session, complete
 * sessions kept, and the identifier the settings belong to.
 */
public final class SessionEventLimits {
    public final int maxCustomExceptionEvents;
    public final int maxCompleteSessionsCount;
    public final int identifier;

    public SessionEventLimits(int maxCustomExceptionEvents, int maxCompleteSessionsCount, int identifier) {
        this.maxCustomExceptionEvents = maxCustomExceptionEvents;
        this.maxCompleteSessionsCount = maxCompleteSessionsCount;
        this.identifier = identifier;
    }
}
