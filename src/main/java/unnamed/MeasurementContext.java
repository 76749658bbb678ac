/*
 * Holds the measurement database's migration lists and the objects a store needs, and hands out
 * the writable database once initialize has run. The constructor wires in the engine and
 * controller, then builds the helper with this store. getDatabase checks the initialized flag
 * before asking the helper for the database, so a call made before initialize fails with
 * IllegalStateException and never reaches the helper.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * The measurement store: its database file (google_app_measurement.db) and the columns later
 * versions added to its tables. Each schema array holds pairs of column name and the statement
 * that adds it, applied by MeasurementDatabaseHelper when the column is missing.
 */
public final class MeasurementContext {

    /**
     * Read as pairs: entry 2i is a column the table must have and entry 2i+1 is its ALTER
     * statement, so every array has even length; here that is 6 pairs and 12 entries. The last
     * column is NOT NULL and so carries DEFAULT 0, which SQLite requires when such a column is
     * added to a table that may already hold rows.
     */
    public static final String[] EVENTS_SCHEMA = {
            "last_bundled_timestamp", "ALTER TABLE events ADD COLUMN last_bundled_timestamp INTEGER;",
            "last_bundled_day", "ALTER TABLE events ADD COLUMN last_bundled_day INTEGER;",
            "last_sampled_complex_event_id", "ALTER TABLE events ADD COLUMN last_sampled_complex_event_id INTEGER;",
            "last_sampling_rate", "ALTER TABLE events ADD COLUMN last_sampling_rate INTEGER;",
            "last_exempt_from_sampling", "ALTER TABLE events ADD COLUMN last_exempt_from_sampling INTEGER;",
            "current_session_count", "ALTER TABLE events ADD COLUMN current_session_count INTEGER NOT NULL DEFAULT 0;"};
    /**
     * A single pair; adding a name without its statement would break the even-length pairing the
     * reader of these arrays depends on.
     */
    public static final String[] USER_ATTRIBUTES_SCHEMA = {
            "origin", "ALTER TABLE user_attributes ADD COLUMN origin TEXT;"};
    /**
     * 28 pairs, 56 entries, with types that differ per column (TEXT, INTEGER, and BLOB for
     * remote_config), so each new entry needs both its name and its full statement kept in step.
     */
    public static final String[] APPS_SCHEMA = {
            "app_version", "ALTER TABLE apps ADD COLUMN app_version TEXT;",
            "app_store", "ALTER TABLE apps ADD COLUMN app_store TEXT;",
            "gmp_version", "ALTER TABLE apps ADD COLUMN gmp_version INTEGER;",
            "dev_cert_hash", "ALTER TABLE apps ADD COLUMN dev_cert_hash INTEGER;",
            "measurement_enabled", "ALTER TABLE apps ADD COLUMN measurement_enabled INTEGER;",
            "last_bundle_start_timestamp", "ALTER TABLE apps ADD COLUMN last_bundle_start_timestamp INTEGER;",
            "day", "ALTER TABLE apps ADD COLUMN day INTEGER;",
            "daily_public_events_count", "ALTER TABLE apps ADD COLUMN daily_public_events_count INTEGER;",
            "daily_events_count", "ALTER TABLE apps ADD COLUMN daily_events_count INTEGER;",
            "daily_conversions_count", "ALTER TABLE apps ADD COLUMN daily_conversions_count INTEGER;",
            "remote_config", "ALTER TABLE apps ADD COLUMN remote_config BLOB;",
            "config_fetched_time", "ALTER TABLE apps ADD COLUMN config_fetched_time INTEGER;",
            "failed_config_fetch_time", "ALTER TABLE apps ADD COLUMN failed_config_fetch_time INTEGER;",
            "app_version_int", "ALTER TABLE apps ADD COLUMN app_version_int INTEGER;",
            "firebase_instance_id", "ALTER TABLE apps ADD COLUMN firebase_instance_id TEXT;",
            "daily_error_events_count", "ALTER TABLE apps ADD COLUMN daily_error_events_count INTEGER;",
            "daily_realtime_events_count", "ALTER TABLE apps ADD COLUMN daily_realtime_events_count INTEGER;",
            "health_monitor_sample", "ALTER TABLE apps ADD COLUMN health_monitor_sample TEXT;",
            "android_id", "ALTER TABLE apps ADD COLUMN android_id INTEGER;",
            "adid_reporting_enabled", "ALTER TABLE apps ADD COLUMN adid_reporting_enabled INTEGER;",
            "ssaid_reporting_enabled", "ALTER TABLE apps ADD COLUMN ssaid_reporting_enabled INTEGER;",
            "admob_app_id", "ALTER TABLE apps ADD COLUMN admob_app_id TEXT;",
            "linked_admob_app_id", "ALTER TABLE apps ADD COLUMN linked_admob_app_id TEXT;",
            "dynamite_version", "ALTER TABLE apps ADD COLUMN dynamite_version INTEGER;",
            "safelisted_events", "ALTER TABLE apps ADD COLUMN safelisted_events TEXT;",
            "ga_app_id", "ALTER TABLE apps ADD COLUMN ga_app_id TEXT;",
            "config_last_modified_time", "ALTER TABLE apps ADD COLUMN config_last_modified_time TEXT;",
            "e_tag", "ALTER TABLE apps ADD COLUMN e_tag TEXT;"};
    public static final String[] QUEUE_SCHEMA = {
            "has_realtime", "ALTER TABLE queue ADD COLUMN has_realtime INTEGER;",
            "retry_count", "ALTER TABLE queue ADD COLUMN retry_count INTEGER;"};
    public static final String[] RAW_EVENTS_SCHEMA = {
            "realtime", "ALTER TABLE raw_events ADD COLUMN realtime INTEGER;"};
    /**
     * This array and the next add the same session_scoped column, but each statement names its own
     * table, so the two are kept apart.
     */
    public static final String[] EVENT_FILTERS_SCHEMA = {
            "session_scoped", "ALTER TABLE event_filters ADD COLUMN session_scoped BOOLEAN;"};
    public static final String[] PROPERTY_FILTERS_SCHEMA = {
            "session_scoped", "ALTER TABLE property_filters ADD COLUMN session_scoped BOOLEAN;"};
    public static final String[] APP2_SCHEMA = {
            "previous_install_count", "ALTER TABLE app2 ADD COLUMN previous_install_count INTEGER;"};

    /** The engine this store belongs to. */
    public final MeasurementApp services;
    public final AnalyticsController controller;
    /** Same object as controller, as the engine's callers see it. */
    public final Object analytics;
    /** Time of the last failed open (bits, 0 for none); opens are refused for an hour after. */
    public final ChainedBitSet bitSet;
    public final MeasurementDatabaseHelper helper;
    /**
     * Set only by initialize and never cleared, so a store stays usable once initialized, and
     * repeated initialize calls change nothing.
     */
    public boolean initialized;

    /**
     * The helper is built last, so when its constructor receives this, services, controller,
     * analytics and bitSet are already set, while helper itself is still null.
     */
    public MeasurementContext(MeasurementApp services, AnalyticsController controller, ChainedBitSet bitSet, Context context) {
        this.services = services;
        this.controller = controller;
        this.analytics = controller;
        this.bitSet = bitSet;
        this.helper = new MeasurementDatabaseHelper(this, context);
    }

    public final void initialize() {
        initialized = true;
    }

    /**
     * The guard getDatabase runs first; without a prior initialize it throws IllegalStateException
     * before any database access.
     */
    public final void verify() {
        if (!initialized) throw new IllegalStateException("Not initialized");
    }

    /**
     * Nothing is cached here: each call passes the initialized check again and returns whatever
     * the helper's getWritableDatabase yields.
     */
    public final SQLiteDatabase getDatabase() {
        verify();
        return helper.getWritableDatabase();
    }
}
