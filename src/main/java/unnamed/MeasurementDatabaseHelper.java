/*
 * Opens one of three SQLite files, chosen by the constructor. Mode 0 is an app database of keys,
 * labels and links, built in onCreate and migrated in onUpgrade. Mode 1 is a measurement database
 * whose fourteen tables are created and column-checked in onOpen, and mode 2 is a local message
 * store with one table. The mode field picks the branch in every callback, and state holds what
 * that branch casts and uses. For both measurement files, getWritableDatabase deletes the file and
 * reopens it once when opening fails, and a schema error thrown by ensureTable during onOpen takes
 * that same path.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabaseLockedException;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.SystemClock;
import android.text.TextUtils;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class MeasurementDatabaseHelper extends SQLiteOpenHelper {

    // 0: app database, 1: measurement database, 2: local measurement database
    public final int mode;
    /**
     * Holds the file name string in mode 0, a MeasurementContext in mode 1 and a LocalMessageStore
     * in mode 2, and each callback casts it according to mode.
     */
    public final Object state;

    public MeasurementDatabaseHelper(Context context) {
        // Schema version 3, so SQLiteOpenHelper calls onUpgrade for a file that reports a lower
        // version and onDowngrade for one that reports a higher version.
        super(context, "EviProDB", null, 3);
        mode = 0;
        state = "EviProDB";
    }

    public MeasurementDatabaseHelper(MeasurementContext measurementContext, Context context) {
        // Both measurement files use version 1, so they are never upgraded by a version change,
        // and onUpgrade ignores these modes anyway; onOpen keeps their schema current.
        super(context, "google_app_measurement.db", null, 1);
        mode = 1;
        state = measurementContext;
    }

    public MeasurementDatabaseHelper(LocalMessageStore localStore, Context context) {
        super(context, "google_app_measurement_local.db", null, 1);
        mode = 2;
        state = localStore;
    }

    @Override
    public final SQLiteDatabase getWritableDatabase() {
        MeasurementContext measurementContext;
        int currentMode = mode;
        Object localState = state;
        switch (currentMode) {
            case 2: {
                SQLiteDatabase db;
                LocalMessageStore localStore = (LocalMessageStore) localState;
                try {
                    // A locked database is rethrown untouched, so a file that is only busy is
                    // never deleted. Any other open error drops the file and tries once more.
                    db = super.getWritableDatabase();
                } catch (SQLiteDatabaseLockedException e) {
                    throw e;
                } catch (SQLiteException e2) {
                    AnalyticsLogger logger = ((AnalyticsController) localStore.controller).logger;
                    AnalyticsController.checkInitialized(logger);
                    logger.errorLog.log("Opening the local database failed, dropping and recreating it");
                    AnalyticsController controller = (AnalyticsController) localStore.controller;
                    controller.getClass();
                    // A failed delete is only logged, and the reopen below still runs and may fail
                    // again on the same file.
                    if (!controller.context.getDatabasePath("google_app_measurement_local.db").delete()) {
                        AnalyticsLogger logger2 = ((AnalyticsController) localStore.controller).logger;
                        AnalyticsController.checkInitialized(logger2);
                        logger2.errorLog.log("Failed to delete corrupted local db file", "google_app_measurement_local.db");
                    }
                    try {
                        db = super.getWritableDatabase();
                    } catch (SQLiteException e3) {
                        AnalyticsLogger logger3 = ((AnalyticsController) localStore.controller).logger;
                        AnalyticsController.checkInitialized(logger3);
                        logger3.errorLog.log("Failed to open local database. Events will bypass local storage", e3);
                        // Null is returned instead of an exception, so callers of this mode must
                        // handle a null database.
                        return null;
                    }
                }
                return db;
            }
            case 1: {
                measurementContext = (MeasurementContext) localState;
                ChainedBitSet bitSet = measurementContext.bitSet;
                Object controller = measurementContext.controller;
                ((AnalyticsController) controller).getClass();
                // After a failed open, refuse to retry for an hour.
                boolean offloaded = bitSet.bits == 0;
                // bitSet.bits holds the elapsed-realtime millis of the last failed open, or 0 when
                // there is none. Example: a failure at 10,000,000 ms makes a call at 12,000,000
                // compute 2,000,000 < 3,600,000 and throw, while calls from 13,600,000 on may open
                // again.
                if (!offloaded) {
                    ((ExecutorKey) bitSet.payload).getClass();
                    offloaded = SystemClock.elapsedRealtime() - bitSet.bits >= 3600000;
                }
                if (!offloaded) {
                    // Throwing here skips the open attempt entirely, so the file is not touched
                    // during the waiting hour.
                    throw new SQLiteException("Database open failed");
                }
                SQLiteDatabase db;
                try {
                    db = super.getWritableDatabase();
                } catch (SQLiteException e2) {
                    ChainedBitSet b = measurementContext.bitSet;
                    ((ExecutorKey) b.payload).getClass();
                    // The failure time is stored before the retry, so if the retry also fails, the
                    // next hour of calls is refused.
                    b.bits = SystemClock.elapsedRealtime();
                    AnalyticsLogger logger = ((AnalyticsController) controller).logger;
                    AnalyticsController.checkInitialized(logger);
                    logger.errorLog.log("Opening the database failed, dropping and recreating it");
                    AnalyticsController controller2 = (AnalyticsController) controller;
                    controller2.getClass();
                    if (!controller2.context.getDatabasePath("google_app_measurement.db").delete()) {
                        AnalyticsLogger logger2 = ((AnalyticsController) controller).logger;
                        AnalyticsController.checkInitialized(logger2);
                        logger2.errorLog.log("Failed to delete corrupted db file", "google_app_measurement.db");
                    }
                    try {
                        db = super.getWritableDatabase();
                        // Only a successful reopen clears the failure time. On a second failure
                        // the timestamp stays set and the exception is rethrown.
                        measurementContext.bitSet.bits = 0;
                    } catch (SQLiteException e3) {
                        AnalyticsLogger logger3 = ((AnalyticsController) controller).logger;
                        AnalyticsController.checkInitialized(logger3);
                        logger3.errorLog.log("Failed to open freshly created database", e3);
                        throw e3;
                    }
                }
                return db;
            }
            case 0:
            default: {
                // Mode 0 has no recovery, so open errors reach the caller as SQLiteOpenHelper
                // throws them.
                return super.getWritableDatabase();
            }
        }
    }

    @Override
    public final void onCreate(SQLiteDatabase database) {
        LocalMessageStore localStore;
        MeasurementContext measurementContext;
        int currentMode = mode;
        Object localState = state;
        switch (currentMode) {
            case 0:
                // The tables are created only when pkeys seems to lack an id column. hasColumn
                // swallows every exception and returns false, so a missing table counts as a
                // missing column.
                if (!hasColumn("pkeys", "id")) {
                    database.execSQL("CREATE TABLE IF NOT EXISTS pkeys ( id INTEGER PRIMARY KEY AUTOINCREMENT, uid TEXT NOT NULL, pkey BLOB, ptype INTEGER, pversion INTEGER, isSplit INTEGER, nb INTEGER);");
                    database.execSQL("CREATE TABLE IF NOT EXISTS labels ( id INTEGER PRIMARY KEY AUTOINCREMENT, label TEXT, pos INTEGER, pid TEXT, encryption TEXT, type TEXT, data TEXT, FOREIGN KEY (pid) REFERENCES pkeys(uid));");
                    database.execSQL("CREATE TABLE IF NOT EXISTS browser ( id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, conn BLOB, k1 BLOB, k2 BLOB, k3 BLOB, j4 BLOB, ttl INTEGER )");
                    database.execSQL("CREATE TABLE IF NOT EXISTS web ( id INTEGER PRIMARY KEY AUTOINCREMENT, link TEXT , type TEXT, json TEXT DEFAULT NULL, img BLOB DEFAULT NULL)");
                    database.execSQL("CREATE TABLE IF NOT EXISTS link ( id INTEGER PRIMARY KEY AUTOINCREMENT, fav INTEGER, id_label INTEGER REFERENCES labels(id) ON DELETE CASCADE,id_web INTEGER REFERENCES web(id) ON DELETE CASCADE);");
                }
                if (!hasColumn("pkeys", "pin")) {
                    // Each ALTER adds one column that older files may lack. The NOT NULL columns
                    // carry a default, which SQLite requires when adding a NOT NULL column to an
                    // existing table.
                    database.execSQL(" ALTER TABLE pkeys ADD COLUMN pin BLOB");
                }
                if (!hasColumn("pkeys", "try")) {
                    database.execSQL(" ALTER TABLE pkeys ADD COLUMN try INTEGER DEFAULT '0' NOT NULL");
                }
                if (!hasColumn("pkeys", "tryA")) {
                    database.execSQL(" ALTER TABLE pkeys ADD COLUMN tryA INTEGER DEFAULT '0' NOT NULL");
                }
                if (!hasColumn("pkeys", "changeInd")) {
                    database.execSQL(" ALTER TABLE pkeys ADD COLUMN changeInd INTEGER DEFAULT '0' NOT NULL");
                }
                if (!hasColumn("pkeys", "hasGeo")) {
                    database.execSQL(" ALTER TABLE pkeys ADD COLUMN hasGeo INTEGER DEFAULT '0' NOT NULL");
                }
                if (!hasColumn("pkeys", "hasBSSID")) {
                    database.execSQL(" ALTER TABLE pkeys ADD COLUMN hasBSSID INTEGER DEFAULT '0' NOT NULL");
                }
                if (!hasColumn("labels", "pin")) {
                    database.execSQL(" ALTER TABLE labels ADD COLUMN pin BLOB");
                    return;
                }
                return;
            case 1:
                measurementContext = (MeasurementContext) localState;
                AnalyticsLogger logger = ((AnalyticsController) measurementContext.controller).logger;
                AnalyticsController.checkInitialized(logger);
                // The measurement modes only limit the file's access here; onOpen creates and
                // checks every table on each open.
                limitFileAccess(logger, database);
                return;
            case 2:
                localStore = (LocalMessageStore) localState;
                AnalyticsLogger logger2 = ((AnalyticsController) localStore.controller).logger;
                AnalyticsController.checkInitialized(logger2);
                limitFileAccess(logger2, database);
                return;
        }
    }

    @Override
    public final void onDowngrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        int currentMode = mode;
        // Modes 1 and 2 accept a downgrade and keep the newer file as it is. Mode 0 and any other
        // value fall through to the base method, which throws SQLiteException.
        if (currentMode != 0) {
            switch (currentMode) {
                case 1:
                case 2:
                    return;
                default:
                    break;
            }
        }
        super.onDowngrade(database, oldVersion, newVersion);
    }

    @Override
    public final void onOpen(SQLiteDatabase database) {
        MeasurementContext r;
        LocalMessageStore localStore;
        int currentMode = mode;
        Object localState = state;
        switch (currentMode) {
            case 0:
                // The app database gets no schema checks on open.
                super.onOpen(database);
                return;
            case 1:
                r = (MeasurementContext) localState;
                AnalyticsLogger logger = ((AnalyticsController) r.controller).logger;
                AnalyticsController.checkInitialized(logger);
                // Each table is created if absent and then checked. A missing required column
                // throws SQLiteException, which getWritableDatabase in this mode answers by
                // deleting and recreating the file. The last argument lists name/ALTER pairs for
                // columns added later, and null means there are none.
                ensureTable(logger, database, "events", "CREATE TABLE IF NOT EXISTS events ( app_id TEXT NOT NULL, name TEXT NOT NULL, lifetime_count INTEGER NOT NULL, current_bundle_count INTEGER NOT NULL, last_fire_timestamp INTEGER NOT NULL, PRIMARY KEY (app_id, name)) ;", "app_id,name,lifetime_count,current_bundle_count,last_fire_timestamp", MeasurementContext.EVENTS_SCHEMA);
                AnalyticsLogger logger2 = ((AnalyticsController) r.controller).logger;
                AnalyticsController.checkInitialized(logger2);
                ensureTable(logger2, database, "conditional_properties", "CREATE TABLE IF NOT EXISTS conditional_properties ( app_id TEXT NOT NULL, origin TEXT NOT NULL, name TEXT NOT NULL, value BLOB NOT NULL, creation_timestamp INTEGER NOT NULL, active INTEGER NOT NULL, trigger_event_name TEXT, trigger_timeout INTEGER NOT NULL, timed_out_event BLOB,triggered_event BLOB, triggered_timestamp INTEGER NOT NULL, time_to_live INTEGER NOT NULL, expired_event BLOB, PRIMARY KEY (app_id, name)) ;", "app_id,origin,name,value,active,trigger_event_name,trigger_timeout,creation_timestamp,timed_out_event,triggered_event,triggered_timestamp,time_to_live,expired_event", null);
                AnalyticsLogger logger3 = ((AnalyticsController) r.controller).logger;
                AnalyticsController.checkInitialized(logger3);
                ensureTable(logger3, database, "user_attributes", "CREATE TABLE IF NOT EXISTS user_attributes ( app_id TEXT NOT NULL, name TEXT NOT NULL, set_timestamp INTEGER NOT NULL, value BLOB NOT NULL, PRIMARY KEY (app_id, name)) ;", "app_id,name,set_timestamp,value", MeasurementContext.USER_ATTRIBUTES_SCHEMA);
                AnalyticsLogger logger4 = ((AnalyticsController) r.controller).logger;
                AnalyticsController.checkInitialized(logger4);
                ensureTable(logger4, database, "apps", "CREATE TABLE IF NOT EXISTS apps ( app_id TEXT NOT NULL, app_instance_id TEXT, gmp_app_id TEXT, resettable_device_id_hash TEXT, last_bundle_index INTEGER NOT NULL, last_bundle_end_timestamp INTEGER NOT NULL, PRIMARY KEY (app_id)) ;", "app_id,app_instance_id,gmp_app_id,resettable_device_id_hash,last_bundle_index,last_bundle_end_timestamp", MeasurementContext.APPS_SCHEMA);
                AnalyticsLogger logger5 = ((AnalyticsController) r.controller).logger;
                AnalyticsController.checkInitialized(logger5);
                ensureTable(logger5, database, "queue", "CREATE TABLE IF NOT EXISTS queue ( app_id TEXT NOT NULL, bundle_end_timestamp INTEGER NOT NULL, data BLOB NOT NULL);", "app_id,bundle_end_timestamp,data", MeasurementContext.QUEUE_SCHEMA);
                AnalyticsLogger logger6 = ((AnalyticsController) r.controller).logger;
                AnalyticsController.checkInitialized(logger6);
                ensureTable(logger6, database, "raw_events_metadata", "CREATE TABLE IF NOT EXISTS raw_events_metadata ( app_id TEXT NOT NULL, metadata_fingerprint INTEGER NOT NULL, metadata BLOB NOT NULL, PRIMARY KEY (app_id, metadata_fingerprint));", "app_id,metadata_fingerprint,metadata", null);
                AnalyticsLogger logger7 = ((AnalyticsController) r.controller).logger;
                AnalyticsController.checkInitialized(logger7);
                ensureTable(logger7, database, "raw_events", "CREATE TABLE IF NOT EXISTS raw_events ( app_id TEXT NOT NULL, name TEXT NOT NULL, timestamp INTEGER NOT NULL, metadata_fingerprint INTEGER NOT NULL, data BLOB NOT NULL);", "app_id,name,timestamp,metadata_fingerprint,data", MeasurementContext.RAW_EVENTS_SCHEMA);
                AnalyticsLogger logger8 = ((AnalyticsController) r.controller).logger;
                AnalyticsController.checkInitialized(logger8);
                ensureTable(logger8, database, "event_filters", "CREATE TABLE IF NOT EXISTS event_filters ( app_id TEXT NOT NULL, audience_id INTEGER NOT NULL, filter_id INTEGER NOT NULL, event_name TEXT NOT NULL, data BLOB NOT NULL, PRIMARY KEY (app_id, event_name, audience_id, filter_id));", "app_id,audience_id,filter_id,event_name,data", MeasurementContext.EVENT_FILTERS_SCHEMA);
                AnalyticsLogger logger9 = ((AnalyticsController) r.controller).logger;
                AnalyticsController.checkInitialized(logger9);
                ensureTable(logger9, database, "property_filters", "CREATE TABLE IF NOT EXISTS property_filters ( app_id TEXT NOT NULL, audience_id INTEGER NOT NULL, filter_id INTEGER NOT NULL, property_name TEXT NOT NULL, data BLOB NOT NULL, PRIMARY KEY (app_id, property_name, audience_id, filter_id));", "app_id,audience_id,filter_id,property_name,data", MeasurementContext.PROPERTY_FILTERS_SCHEMA);
                AnalyticsLogger logger10 = ((AnalyticsController) r.controller).logger;
                AnalyticsController.checkInitialized(logger10);
                ensureTable(logger10, database, "audience_filter_values", "CREATE TABLE IF NOT EXISTS audience_filter_values ( app_id TEXT NOT NULL, audience_id INTEGER NOT NULL, current_results BLOB, PRIMARY KEY (app_id, audience_id));", "app_id,audience_id,current_results", null);
                AnalyticsLogger logger11 = ((AnalyticsController) r.controller).logger;
                AnalyticsController.checkInitialized(logger11);
                ensureTable(logger11, database, "app2", "CREATE TABLE IF NOT EXISTS app2 ( app_id TEXT NOT NULL, first_open_count INTEGER NOT NULL, PRIMARY KEY (app_id));", "app_id,first_open_count", MeasurementContext.APP2_SCHEMA);
                AnalyticsLogger logger12 = ((AnalyticsController) r.controller).logger;
                AnalyticsController.checkInitialized(logger12);
                ensureTable(logger12, database, "main_event_params", "CREATE TABLE IF NOT EXISTS main_event_params ( app_id TEXT NOT NULL, event_id TEXT NOT NULL, children_to_process INTEGER NOT NULL, main_event BLOB NOT NULL, PRIMARY KEY (app_id));", "app_id,event_id,children_to_process,main_event", null);
                AnalyticsLogger logger13 = ((AnalyticsController) r.controller).logger;
                AnalyticsController.checkInitialized(logger13);
                ensureTable(logger13, database, "default_event_params", "CREATE TABLE IF NOT EXISTS default_event_params ( app_id TEXT NOT NULL, parameters BLOB NOT NULL, PRIMARY KEY (app_id));", "app_id,parameters", null);
                AnalyticsLogger logger14 = ((AnalyticsController) r.controller).logger;
                AnalyticsController.checkInitialized(logger14);
                ensureTable(logger14, database, "consent_settings", "CREATE TABLE IF NOT EXISTS consent_settings ( app_id TEXT NOT NULL, consent_state TEXT NOT NULL, PRIMARY KEY (app_id));", "app_id,consent_state", null);
                return;
            case 2:
                localStore = (LocalMessageStore) localState;
                AnalyticsLogger logger15 = ((AnalyticsController) localStore.controller).logger;
                AnalyticsController.checkInitialized(logger15);
                // The local store has a single messages table and no later columns.
                ensureTable(logger15, database, "messages", "create table if not exists messages ( type INTEGER NOT NULL, entry BLOB NOT NULL)", "type,entry", null);
                return;
        }
    }

    @Override
    public final void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        // Only the app database migrates, and the measurement modes return at once.
        if (mode != 0) {
            return;
        }
        // Files older than version 2 lose all their data, since every table is dropped and
        // rebuilt. A version-1 file stops after the rebuild, since onCreate already adds the
        // version-3 columns.
        if (oldVersion < 2) {
            // labels is dropped before pkeys, which labels references through a foreign key.
            database.execSQL("DROP TABLE IF EXISTS labels");
            database.execSQL("DROP TABLE IF EXISTS pkeys");
            database.execSQL("DROP TABLE IF EXISTS browser");
            database.execSQL("DROP TABLE IF EXISTS web");
            database.execSQL("DROP TABLE IF EXISTS link");
            onCreate(database);
            return;
        }
        if (oldVersion < 3) {
            // Version-2 files gain the three columns that version 3 added. Each is checked first,
            // so a column that already exists does not make ALTER fail on a duplicate name.
            if (!hasColumn("pkeys", "changeInd")) {
                database.execSQL(" ALTER TABLE pkeys ADD COLUMN changeInd INTEGER DEFAULT '0' NOT NULL");
            }
            if (!hasColumn("pkeys", "hasGeo")) {
                database.execSQL(" ALTER TABLE pkeys ADD COLUMN hasGeo INTEGER DEFAULT '0' NOT NULL");
            }
            if (!hasColumn("pkeys", "hasBSSID")) {
                database.execSQL(" ALTER TABLE pkeys ADD COLUMN hasBSSID INTEGER DEFAULT '0' NOT NULL");
            }
        }
    }

    public final boolean hasColumn(String tableName, String columnName) {
        boolean found = false;
        try {
            // The schema is read through this helper's own writable database, not the one passed
            // to the callback. Any exception from opening or querying is swallowed and gives
            // false.
            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cursor = db.rawQuery("PRAGMA table_info(" + tableName + ")", null);
            // An unknown table returns no rows, so getString on the empty cursor throws and the
            // result is false.
            cursor.moveToFirst();
            do {
                String column = cursor.getString(1);
                if (column.equals(columnName)) {
                    found = true;
                }
            } while (cursor.moveToNext());
        } catch (Exception e) {
        }
        return found;
    }

    /** Limits a measurement database file to this app: no access for others, read and write for the owner. */
    public static void limitFileAccess(AnalyticsLogger logger, SQLiteDatabase database) {
        File file = new File(database.getPath());
        // Read and write are first removed for everyone, owner included, then given back to the
        // owner alone. Each failing step is only logged, so this method does not throw over
        // permissions.
        if (!file.setReadable(false, false)) {
            logger.warningLog.log("Failed to turn off database read permission");
        }
        if (!file.setWritable(false, false)) {
            logger.warningLog.log("Failed to turn off database write permission");
        }
        if (!file.setReadable(true, true)) {
            logger.warningLog.log("Failed to turn on database read permission for owner");
        }
        if (!file.setWritable(true, true)) {
            logger.warningLog.log("Failed to turn on database write permission for owner");
        }
    }

    /**
     * Creates table when it is missing, checks that it has the required columns (comma-separated)
     * and adds the later columns that addColumns names (pairs of column and ALTER statement).
     */
    public static void ensureTable(AnalyticsLogger logger, SQLiteDatabase database, String table, String createSql,
                                   String columns, String[] addColumns) {
        // The table name is bound as a parameter in the sqlite_master lookup, and the cursor is
        // closed in finally even if moveToFirst throws.
        Cursor found = database.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table' AND name = ?", new String[]{table});
        boolean exists;
        try {
            exists = found.moveToFirst();
        } finally {
            found.close();
        }
        if (!exists) {
            database.execSQL(createSql);
        }
        try {
            List existing;
            // LIMIT 0 returns no rows but still reports the column names.
            Cursor cursor = database.rawQuery("SELECT * FROM " + table + " LIMIT 0", null);
            try {
                existing = new ArrayList(Arrays.asList(cursor.getColumnNames()));
            } finally {
                cursor.close();
            }
            // Each required column is removed from the working list, and any one not found throws.
            // Example: columns "a,b" against existing [a, b, c] leave [c].
            for (String column : columns.split(",")) {
                if (!existing.remove(column)) {
                    throw new SQLiteException("Table " + table + " is missing required column: " + column);
                }
            }
            if (addColumns != null) {
                for (int i = 0; i < addColumns.length; i += 2) {
                    // Pairs are read two at a time: the column name at an even index, then its
                    // ALTER statement. The statement runs only when the name is absent, so with
                    // [c] left and the pair d/ALTER, d is added and c remains.
                    if (!existing.remove(addColumns[i])) {
                        database.execSQL(addColumns[i + 1]);
                    }
                }
            }
            if (!existing.isEmpty()) {
                // Leftover columns only produce a warning and are never removed, so extra columns
                // do not stop the open.
                logger.warningLog.log(table, TextUtils.join(", ", existing), "Table has extra columns. table, columns");
            }
        } catch (SQLiteException e) {
            logger.errorLog.log("Failed to verify columns on table that was just created", table);
            // The exception is logged and rethrown, so when this runs inside onOpen it reaches
            // getWritableDatabase.
            throw e;
        }
    }
}
