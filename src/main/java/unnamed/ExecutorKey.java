package unnamed;

/**
 * The shared handler key under which an executor is registered.
 */
public final class ExecutorKey {
    public static final ExecutorKey INSTANCE = new ExecutorKey();
}
