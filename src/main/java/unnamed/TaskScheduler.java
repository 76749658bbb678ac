package unnamed;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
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

    /** Scheduled runs that have not started yet, with the task each one runs. */
    private final Map<Future<?>, NamedTask> pending = new HashMap<>();

    public void schedule(final SignalTask task, long delayNanos) {
        final Future<?>[] run = new Future<?>[1];
        synchronized (pending) {
            run[0] = executor.schedule(new Runnable() {
                @Override
                public void run() {
                    synchronized (pending) {
                        pending.remove(run[0]);
                    }
                    long next = task.runOnce();
                    if (next >= 0) {
                        schedule(task, next);
                    }
                }
            }, delayNanos, TimeUnit.NANOSECONDS);
            pending.put(run[0], task);
        }
    }

    /** Cancels the runs not yet started of the tasks that may be cancelled. */
    public void cancelAll() {
        synchronized (pending) {
            Iterator<Map.Entry<Future<?>, NamedTask>> it = pending.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<Future<?>, NamedTask> entry = it.next();
                if (entry.getValue().cancelable) {
                    entry.getKey().cancel(false);
                    it.remove();
                }
            }
        }
    }
}
