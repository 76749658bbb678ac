package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The measurement client's stored state, kept in its shared preferences: session tracking and the
 * background flag, the deferred deep link, the stored campaign uri and its time, the time of the
 * last event, the cached app instance id and the analytics storage consent.
 */
public final class SessionConfig {
    public final SharedPreferences preferences;
    public final BooleanPref tracking;
    public final BooleanPref backgroundFlag;
    public final BooleanPref deepLinkRetrieved;
    public final StringPref storedUri;
    public final LongPref storedUriTime;
    public final LongPref lastEventTime;
    public final StringPref appInstanceIdHolder;
    public final BooleanPref analyticsStorageGranted;

    public SessionConfig(Context context) {
        preferences = context.getSharedPreferences("com.google.android.gms.measurement.prefs", Context.MODE_PRIVATE);
        tracking = new BooleanPref("start_new_session", true);
        backgroundFlag = new BooleanPref("app_backgrounded", false);
        deepLinkRetrieved = new BooleanPref("deep_link_retrieval_complete", false);
        storedUri = new StringPref("stored_uri");
        storedUriTime = new LongPref("stored_uri_time", 0L);
        lastEventTime = new LongPref("last_event_time", 0L);
        appInstanceIdHolder = new StringPref("app_instance_id");
        analyticsStorageGranted = new BooleanPref("analytics_storage_granted", true);
    }

    public final ConsentState getConsentState() {
        return new ConsentState(analyticsStorageGranted.isEnabled());
    }

    /** The consent for analytics storage as stored when it was read. */
    public static final class ConsentState {
        public final boolean granted;

        public ConsentState(boolean granted) {
            this.granted = granted;
        }

        public final boolean isGranted() {
            return granted;
        }
    }

    /** A boolean preference with its default. */
    public final class BooleanPref {
        public final String key;
        public final boolean defaultValue;

        public BooleanPref(String key, boolean defaultValue) {
            this.key = key;
            this.defaultValue = defaultValue;
        }

        public final boolean isEnabled() {
            return preferences.getBoolean(key, defaultValue);
        }

        public final void setEnabled(boolean value) {
            preferences.edit().putBoolean(key, value).apply();
        }
    }

    /** A long preference with its default. */
    public final class LongPref {
        public final String key;
        public final long defaultValue;

        public LongPref(String key, long defaultValue) {
            this.key = key;
            this.defaultValue = defaultValue;
        }

        public final long get() {
            return preferences.getLong(key, defaultValue);
        }

        public final void set(long value) {
            preferences.edit().putLong(key, value).apply();
        }
    }

    /** A string preference; null when unset, and setting null removes it. */
    public final class StringPref {
        public final String key;

        public StringPref(String key) {
            this.key = key;
        }

        public final String get() {
            return preferences.getString(key, null);
        }

        public final void set(String value) {
            preferences.edit().putString(key, value).apply();
        }
    }
}
