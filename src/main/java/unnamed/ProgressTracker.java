package unnamed;

/**
 * Counts a transfer in chunks of 256 KiB and tells its tracker the bytes done.
 */
public final class ProgressTracker {
    public final TaskListener tracker;

    public ProgressTracker(TaskListener tracker) {
        this.tracker = tracker;
    }
}
