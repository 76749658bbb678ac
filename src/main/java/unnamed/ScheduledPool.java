package unnamed;

import java.util.concurrent.TimeUnit;

/**
 * A pool of idle connections: at most five are kept, each for five units of keepAliveUnit;
 * cleanup runs on scheduler.
 */
public final class ScheduledPool {
    public final TaskScheduler scheduler;
    public final int maxIdleConnections;
    public final long keepAliveDurationNs;

    public ScheduledPool(TaskScheduler scheduler, TimeUnit keepAliveUnit) {
        this.scheduler = scheduler;
        this.maxIdleConnections = 5;
        this.keepAliveDurationNs = keepAliveUnit.toNanos(5);
    }
}
