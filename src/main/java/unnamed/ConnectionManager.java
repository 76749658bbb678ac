package unnamed;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The app-side front of measurement: takes logged events and user properties, holds the cached app
 * instance id and runs queued consent operations in order.
 */
public final class ConnectionManager {

    public final AtomicReference<String> appInstanceIdRef = new AtomicReference<>();
    /** Events logged and not yet handed on: origin, name, time, params. */
    public final List<Object[]> events = new ArrayList<>();
    public final Map<String, Object[]> userProperties = new HashMap<>();
    /** Operations begun and not yet processed, in order. */
    public final List<PendingOperation> pending = new ArrayList<>();
    public final List<PendingOperation> applied = new ArrayList<>();
    /** Attempts used and time allowed by the last processed operation. */
    public int lastAttempt;
    public long lastTimeout;

    public final synchronized void begin(PendingOperation operation) {
        pending.add(operation);
    }

    /**
     * Finishes a begun operation. A cancelled one is dropped unless force is set.
     */
    public static void process(ConnectionManager manager, PendingOperation operation, int attempt, long timeout, boolean cancel, boolean force) {
        synchronized (manager) {
            manager.pending.remove(operation);
            manager.lastAttempt = attempt;
            manager.lastTimeout = timeout;
            if (!cancel || force) manager.applied.add(operation);
        }
    }

    /**
     * Logs an event from origin. A copy of params is kept, so later changes by the caller do not
     * alter it.
     */
    public final synchronized void handleEvent(String origin, String name, long timestamp, Bundle params,
                                               boolean notify, boolean retry, boolean force, String token) {
        Bundle copy = params == null ? new Bundle() : new Bundle(params);
        events.add(new Object[]{origin, name, timestamp, copy});
    }

    /** Sets user property name to value (null clears it). */
    public final synchronized void logEvent(long timestamp, Object value, String name, String origin) {
        if (value == null) {
            userProperties.remove(name);
        } else {
            userProperties.put(name, new Object[]{origin, value, timestamp});
        }
    }
}
