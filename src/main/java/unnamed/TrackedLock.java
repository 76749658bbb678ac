package unnamed;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Wrapper class for {@link ReentrantLock ReentrantLocks}.
 * <p>
 * Every lock operation is reported to the owning {@link LifecycleDispatcher}.
 */
 public final class TrackedLock extends ReentrantLock implements MonitoredLock {
    /**
     * Owning {@link LifecycleDispatcher}
     */
    public final LifecycleDispatcher owner;

    /**
     * Graph node associated with this lock
     */
    public final LifecycleState2 tracker;

    /**
     * Create an unfair TrackedLock that is part of a graph node
     *
     * @param owner To which {@link LifecycleDispatcher} this lock belongs
     * @param tracker Reference to the graph node associated with this lock
     */
    public TrackedLock(LifecycleDispatcher owner, LifecycleState2 tracker) {
        super(false); // Equivalent à `ReentrantLock(false)`
        this.owner = owner;
        this.tracker = tracker;
    }

    /**
     * Blocks until {@code this} lock is free.
     */
    @Override
    public void lock() {
        // The owner is told before the thread may block, so it sees the attempt even if the
        // acquisition never completes.
        LifecycleDispatcher.beforeAcquire(this.owner, this);
        try {
            super.lock();
        } finally {
            // Reported in finally, so the owner hears of every outcome, including a failed
            // acquisition that throws.
            LifecycleDispatcher.lockStateChanged(this);
        }
    }

    /**
     * Blocks until {@code this} lock is free except when the current thread is interrupted.
     */
    @Override
    public void lockInterruptibly() throws InterruptedException {
        LifecycleDispatcher.beforeAcquire(this.owner, this);
        try {
            super.lockInterruptibly();
        } finally {
            LifecycleDispatcher.lockStateChanged(this);
        }
    }

    /**
     * Attempt to acquire the lock without blocking.
     *
     * @return true if the lock could be acquired, else false
     */
    @Override
    public boolean tryLock() {
        // Even the non-blocking attempt is reported beforehand. The change is reported whether
        // tryLock returns true or false.
        LifecycleDispatcher.beforeAcquire(this.owner, this);
        try {
            return super.tryLock();
        } finally {
            LifecycleDispatcher.lockStateChanged(this);
        }
    }

    /**
     * Attempt to acquire the lock within the specified time period.
     *
     * @param timeout timeout value
     * @param unit    timeout unit
     * @return true if the lock was acquired, else false
     * @throws InterruptedException if the current thread is interrupted
     */
    @Override
    public boolean tryLock(long timeout, TimeUnit unit) throws InterruptedException {
        // The timed attempt follows the same order. The change is still reported on timeout or
        // when an InterruptedException is thrown.
        LifecycleDispatcher.beforeAcquire(this.owner, this);
        try {
            return super.tryLock(timeout, unit);
        } finally {
            LifecycleDispatcher.lockStateChanged(this);
        }
    }

    /**
     * Attempts to release {@code this} lock.
     */
    @Override
    public void unlock() {
        // Nothing is reported before release. The change is reported even if unlock throws
        // IllegalMonitorStateException because the current thread does not hold the lock.
        try {
            super.unlock();
        } finally {
            LifecycleDispatcher.lockStateChanged(this);
        }
    }
}
