package unnamed;

/**
 * A flag kept per thread; DispatchRunnable3 sets it on the thread that runs it.
 */
public final class ThreadFlagHolder {
    public final ThreadLocal<Boolean> flag = new ThreadLocal<>();
}
