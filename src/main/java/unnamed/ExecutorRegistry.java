/*
 * Keeps executors grouped first by class and then by key. registerExecutor installs an executor
 * that runs tasks on the caller under ByteCompare and the shared ExecutorKey, and creates the
 * inner concurrent map the first time.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

public final class ExecutorRegistry implements Registrable, Disposable {
    public final HashMap<Class<? extends ByteCompare>, ConcurrentHashMap<ExecutorKey, Executor>> executors = new HashMap<>();
    public ArrayDeque queue = new ArrayDeque<>();

    public final void registerExecutor() {
        // Runs tasks directly on the calling thread
        Executor executor = Runnable::run;
        ExecutorKey key = ExecutorKey.INSTANCE;
        // The lock makes the check for the inner map and its creation one step, so two concurrent
        // registrations can't both create a map and overwrite each other.
        synchronized (this) {
            if (!this.executors.containsKey(ByteCompare.class)) {
                executors.put(ByteCompare.class, new ConcurrentHashMap<>());
            }
            executors.get(ByteCompare.class).put(key, executor);
        }
    }
}
