package unnamed;

/**
 * Two sources a TaskSourceCallable can wrap in a TaskResult.
 */
public final class TaskFactory {
    public final Object primarySource;
    public final Object secondarySource;

    public TaskFactory(Object primarySource, Object secondarySource) {
        this.primarySource = primarySource;
        this.secondarySource = secondarySource;
    }
}
