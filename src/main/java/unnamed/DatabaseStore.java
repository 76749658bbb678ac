/*
 * Runs a caller's critical section inside a write transaction on the helper's database, so the
 * section's writes commit together or not at all. runCriticalSection opens the writable database,
 * keeps trying to begin a transaction while SQLite reports it locked, sleeping 50 ms between
 * tries, then runs the section. The clock is read only to time that lock wait. toInClause is a
 * separate helper that turns event ids into an SQL list.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabaseLockedException;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.SystemClock;

import java.util.Iterator;

import com.google.android.datatransport.runtime.scheduling.persistence.PersistedEvent;
import com.google.android.datatransport.runtime.synchronization.SynchronizationException;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.datatransport.runtime.time.Clock;

/**
 * The event store's database seen as a synchronization guard: a critical section runs inside a
 * transaction, entered by retrying every 50 ms while the database is locked, for at most
 * config.timeoutMillis.
 */
public final class DatabaseStore implements SynchronizationGuard {

    /** Settings of the store. */
    public static final class Config {
        public final long timeoutMillis;

        public Config(long timeoutMillis) {
            this.timeoutMillis = timeoutMillis;
        }
    }

    public final SQLiteOpenHelper helper;
    public final Clock clock;
    public final Config config;

    public DatabaseStore(SQLiteOpenHelper helper, Clock clock, Config config) {
        this.helper = helper;
        this.clock = clock;
        this.config = config;
    }

    public final SQLiteDatabase openDatabase() {
        return this.helper.getWritableDatabase();
    }

    /** The ids of events as an SQL list: "(id1,id2,...)". */
    public static String toInClause(Iterable<PersistedEvent> events) {
        StringBuilder builder = new StringBuilder("(");
        Iterator<PersistedEvent> iterator = events.iterator();
        while (iterator.hasNext()) {
            // An empty iterable gives "()"; ids 3 and 7 give "(3,7)".
            builder.append(iterator.next().getId());
            if (iterator.hasNext()) {
                builder.append(',');
            }
        }
        builder.append(')');
        return builder.toString();
    }

    /** Runs section inside the store's transaction. */
    public final void registerListener(CriticalSection section) {
        runCriticalSection(section);
    }

    @Override
    public final <T> T runCriticalSection(CriticalSection<T> section) {
        SQLiteDatabase db = openDatabase();
        // Taken once before the loop, so the timeout covers the total wait across all retries, not
        // each single try.
        long startTime = this.clock.getTime();
        while (true) {
            try {
                db.beginTransaction();
                break;
            } catch (SQLiteDatabaseLockedException e) {
                // With a start of 1000 and a timeout of 200, any lock failure at time 1200 or
                // later hands the exception to RetryPolicy(5). Only the lock exception is caught
                // here; any other failure of beginTransaction propagates.
                if (this.clock.getTime() >= startTime + this.config.timeoutMillis) {
                    new RetryPolicy(5).apply(e);
                }
                SystemClock.sleep(50L);
            }
        }
        try {
            T result = section.execute();
            // Reached only if execute returns normally; if it throws, the transaction is ended
            // without this mark, so its writes roll back.
            db.setTransactionSuccessful();
            return result;
        } finally {
            db.endTransaction();
        }
    }
}
