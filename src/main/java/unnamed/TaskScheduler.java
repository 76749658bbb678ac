package unnamed;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * Runs tasks on a background thread after a delay. A task that returns a delay of zero or more
 * from runOnce is run again after that delay; -1 ends it.
 */
public final class TaskScheduler {
    public static final TaskScheduler INSTANCE = new TaskScheduler();

    private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "TaskScheduler");
            thread.setDaemon(true);
            return thread;
        }
    });

    public void schedule(final SignalTask task, long delayNanos) {
        executor.schedule(new Runnable() {
            @Override
            public void run() {
                long next = task.runOnce();
                if (next >= 0) {
                    schedule(task, next);
                }
            }
        }, delayNanos, TimeUnit.NANOSECONDS);
    }
}
