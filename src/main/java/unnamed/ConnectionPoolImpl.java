package unnamed;

import java.lang.ref.Reference;
import java.util.Iterator;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.TimeUnit;

/**
 * Pool of idle connections. Connections idle longer than keepAliveNanos, or beyond
 * maxIdleConnections, are evicted by a PoolCleanupTask on cleanupQueue.
 */
public final class ConnectionPoolImpl {
    public final int maxIdleConnections;
    public final long keepAliveNanos;
    public final TaskScheduler cleanupQueue;
    public final ConcurrentLinkedQueue<PooledConnection> connections = new ConcurrentLinkedQueue<>();

    public ConnectionPoolImpl(TaskScheduler cleanupQueue, int maxIdleConnections, long keepAliveDuration, TimeUnit timeUnit) {
        if (keepAliveDuration <= 0L) {
            throw new IllegalArgumentException("keepAliveDuration <= 0: " + keepAliveDuration);
        }
        this.cleanupQueue = cleanupQueue;
        this.maxIdleConnections = maxIdleConnections;
        this.keepAliveNanos = timeUnit.toNanos(keepAliveDuration);
    }

    /**
     * Drops the references of calls that were garbage collected without releasing the connection
     * and returns how many calls still hold it. A connection left with none counts as idle since
     * keepAliveNanos before now, so it is evicted at once. Must be called under the connection's
     * lock.
     */
    public final int countActiveCalls(PooledConnection connection, long now) {
        Iterator<Reference<Object>> it = connection.calls.iterator();
        while (it.hasNext()) {
            if (it.next().get() == null) {
                it.remove();
                connection.noNewCalls = true;
                if (connection.calls.isEmpty()) {
                    connection.idleAtNanos = now - keepAliveNanos;
                    return 0;
                }
            }
        }
        return connection.calls.size();
    }
}
