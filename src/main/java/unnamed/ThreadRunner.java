package unnamed;

/**
 * Runs an action on its own thread after a fixed delay; the ping uses it to stop the ringtone it
 * started.
 */
public final class ThreadRunner implements Runnable {
    public static final long DELAY_MS = 5000L;
    public final Runnable action;

    public ThreadRunner(Runnable action) {
        this.action = action;
    }

    @Override
    public final void run() {
        try {
            Thread.sleep(DELAY_MS);
        } catch (InterruptedException ignored) {
            Thread.currentThread().interrupt();
        }
        action.run();
    }
}
