package unnamed;

/**
 * The pause ActivityLifecycleTask posts: the pause handling for tracker runs when this comes due,
 * unless a resume removed it first. timestamp is the wall-clock time of the pause, elapsedTime the
 * event time.
 */
public final class DelayedPauseTask implements Runnable {
    public final IdleTimer tracker;
    public final long timestamp;
    public final long elapsedTime;

    public DelayedPauseTask(IdleTimer tracker, long timestamp, long elapsedTime) {
        this.tracker = tracker;
        this.timestamp = timestamp;
        this.elapsedTime = elapsedTime;
    }

    @Override
    public final void run() {
        new DispatchRunnable3(14, this).run();
    }
}
