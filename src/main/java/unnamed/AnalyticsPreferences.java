package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Preferences of the measurement client.
 */
public final class AnalyticsPreferences {
    public final SharedPreferences preferences;

    public AnalyticsPreferences(Context context) {
        this.preferences = context.getSharedPreferences("com.google.android.gms.measurement.prefs", Context.MODE_PRIVATE);
    }

    /**
     * Stores the time of the last user engagement (elapsed realtime, ms).
     */
    public void setTimestamp(long time) {
        this.preferences.edit().putLong("time_active", time).apply();
    }
}
