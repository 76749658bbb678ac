package unnamed;

/**
 * Links the measurement job service to the handler that runs its jobs.
 */
public final class JobBridge {
    public final Object service;

    public JobBridge(Object service) {
        this.service = service;
    }
}
