package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

/**
 * Watches the order in which TrackedLocks are taken. Each thread keeps the nodes of the locks it
 * holds; taking a lock after another records that order, and taking two locks in both orders
 * throws a LifecycleTransitionException naming the two locks, caused by the earlier order.
 */
public class LifecycleDispatcher {
    private static final ThreadLocal<ArrayList<LifecycleState2>> acquiredLocks = new ThreadLocal<ArrayList<LifecycleState2>>() {
        @Override
        protected ArrayList<LifecycleState2> initialValue() {
            return new ArrayList<>(3);
        }
    };

    /**
     * Checks the lock against every lock the thread holds, unless the thread holds it already.
     */
    public static void beforeAcquire(LifecycleDispatcher owner, TrackedLock lock) {
        if (lock.isHeldByCurrentThread()) {
            return;
        }
        ArrayList<LifecycleState2> held = acquiredLocks.get();
        LifecycleState2 node = lock.tracker;
        for (LifecycleState2 acquired : held) {
            checkOrder(acquired, node);
        }
        held.add(node);
    }

    /**
     * Forgets the lock once the thread no longer holds it.
     */
    public static void lockStateChanged(TrackedLock lock) {
        if (lock.isHeldByCurrentThread()) {
            return;
        }
        ArrayList<LifecycleState2> held = acquiredLocks.get();
        // Locks are mostly released in the reverse order of taking them.
        for (int i = held.size() - 1; i >= 0; i--) {
            if (held.get(i) == lock.tracker) {
                held.remove(i);
                return;
            }
        }
    }

    private static void checkOrder(LifecycleState2 acquired, LifecycleState2 node) {
        if (node == acquired) {
            throw new IllegalStateException("Attempted to acquire multiple locks with the same rank " + acquired.name);
        }
        if (node.dependencies.containsKey(acquired)) {
            return;
        }
        LifecycleTransitionException previous = (LifecycleTransitionException) node.dependents.get(acquired);
        if (previous != null) {
            throw deadlock(acquired, node, (Throwable) previous.getCause());
        }
        Set<LifecycleState2> seen = Collections.newSetFromMap(new IdentityHashMap<>());
        LifecycleTransitionException path = acquired.findCycle(node, seen);
        if (path == null) {
            node.dependencies.put(acquired, new LifecycleTransitionException(acquired, node));
            return;
        }
        LifecycleTransitionException exception = deadlock(acquired, node, path);
        node.dependents.put(acquired, exception);
        throw exception;
    }

    private static LifecycleTransitionException deadlock(LifecycleState2 acquired, LifecycleState2 node, Throwable conflict) {
        LifecycleTransitionException exception = new LifecycleTransitionException(acquired, node);
        exception.initCause(conflict);
        return exception;
    }
}
