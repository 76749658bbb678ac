package unnamed;

import android.database.sqlite.SQLiteDatabaseLockedException;

import com.google.android.datatransport.runtime.synchronization.SynchronizationException;

/** Gives up waiting for a locked event database after maxAttempts tries. */
public final class RetryPolicy {

    public final int maxAttempts;

    public RetryPolicy(int maxAttempts) {
        this.maxAttempts = maxAttempts;
    }

    /** Ends the wait for the lock: always throws SynchronizationException with cause as cause. */
    public final void apply(SQLiteDatabaseLockedException cause) {
        throw new SynchronizationException("Timed out while trying to acquire the lock.", cause);
    }
}
