/*
 * Runs one pass of a connection pool's cleanup. It evicts the longest-idle connection when that
 * one has outlived the keep-alive or idle connections exceed the limit. It returns the nanoseconds
 * to wait before the next pass: 0 to run again at once, or -1 when the pool holds no connections.
 */
package unnamed;

import java.net.Socket;
import java.util.concurrent.ConcurrentLinkedQueue;

import okhttp3.internal.Util;

public final class PoolCleanupTask extends NamedTask {
	public final ConnectionPoolImpl pool;

	public PoolCleanupTask(ConnectionPoolImpl pool, String name) {
		super(name, true);
		this.pool = pool;
	}

	@Override
	public final long runOnce() {
		PooledConnection connectionToClean = null;

		int activeConnections = 0;
		int connectionCount = 0;

		ConnectionPoolImpl connPool = pool;
		long currentTime = System.nanoTime();
		long maxIdleDuration = Long.MIN_VALUE;

		for (PooledConnection connection : (ConcurrentLinkedQueue<PooledConnection>) connPool.connections) {
			synchronized (connection) {
				// Connections with calls count as active; among the rest, the one idle longest
				// becomes the eviction candidate.
				if (pool.countActiveCalls(connection, currentTime) > 0) {
					activeConnections++;
				} else {
					connectionCount++;
					long idleDuration = currentTime - connection.idleAtNanos;

					if (idleDuration > maxIdleDuration) {
						maxIdleDuration = idleDuration;
						connectionToClean = connection;
					}
				}
			}
		}

		// Calculate wait time
		ConnectionPoolImpl cleanupPool = pool;
		long waitTime;

		if (maxIdleDuration < cleanupPool.keepAliveNanos && connectionCount <= cleanupPool.maxIdleConnections) {
			if (connectionCount > 0) {
				// Example: a 300 s keep-alive and a longest idle time of 120 s, within the idle
				// limit, give a 180 s wait.
				waitTime = cleanupPool.keepAliveNanos - maxIdleDuration;
			} else if (activeConnections > 0) {
				waitTime = cleanupPool.keepAliveNanos;
			} else {
				waitTime = -1L;
			}
		} else { // Connection cleanup
			PooledConnection conn2 = connectionToClean;

			synchronized (conn2) {
				// The connection is rechecked under its lock; if it gained a call or its idle time
				// changed since the scan, 0 is returned so the pool is rescanned.
				if (!conn2.calls.isEmpty() || conn2.idleAtNanos + maxIdleDuration != currentTime) {
					return 0L;
				}
				conn2.noNewCalls = true;
				pool.connections.remove(conn2);
			}

			Socket socket = conn2.socket;

			Util.closeQuietly(socket);

			if (pool.connections.isEmpty()) {
				pool.cleanupQueue.cancelAll();
			}
			waitTime = 0L;
		}

		return waitTime;
	}
}
