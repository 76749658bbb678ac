/*
 * Keeps a service's lifecycle in one volatile int so other threads see each change. The mark
 * methods only overwrite state, so nothing here blocks going back from TERMINATED or FAILED.
 */
package unnamed;

/**
 * State of a ThreadBackedService: new, running, stopped or failed.
 */
public final class ServiceDelegate {
    public static final int NEW = 0;
    public static final int RUNNING = 1;
    public static final int TERMINATED = 2;
    public static final int FAILED = 3;

    public final ThreadBackedService owner;
    public volatile int state = NEW;
    public volatile Throwable failure;

    public ServiceDelegate(ThreadBackedService owner) {
        this.owner = owner;
    }

    public final void markStarted() {
        this.state = RUNNING;
    }

    public final boolean isRunning() {
        return this.state == RUNNING;
    }

    public final void markStopped() {
        this.state = TERMINATED;
    }

    /**
     * failure is written before state, so a thread that sees FAILED through the volatile read also
     * sees the cause.
     */
    public final void markFailed(Throwable cause) {
        this.failure = cause;
        this.state = FAILED;
    }
}
