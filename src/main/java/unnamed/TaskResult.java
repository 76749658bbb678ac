package unnamed;

/**
 * The result of a TaskSourceCallable: the source it was made from.
 */
public final class TaskResult {
    public final Object source;

    public TaskResult(Object source) {
        this.source = source;
    }
}
