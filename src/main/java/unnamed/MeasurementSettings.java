package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Measurement settings: the app's manifest meta-data switches and the config flags. Flag values
 * come from the flag itself (its provider value or its default); appId is kept for the per-app
 * lookups callers make and selects nothing more here.
 */
public final class MeasurementSettings {
    public final Context context;

    public MeasurementSettings(Context context) {
        this.context = context;
    }

    /** The manifest meta-data boolean under key, or defaultValue when absent or unreadable. */
    private boolean getMetaBoolean(String key, boolean defaultValue) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            return metaData == null || !metaData.containsKey(key) ? defaultValue : metaData.getBoolean(key);
        } catch (PackageManager.NameNotFoundException e) {
            return defaultValue;
        }
    }

    /** True when the manifest turns measurement off. */
    public final boolean isDisabled() {
        return getMetaBoolean("firebase_analytics_collection_deactivated", false);
    }

    public final boolean isEnabled() {
        return !isDisabled();
    }

    /** True unless the manifest turns ad personalization signals off. */
    public final boolean isOptedIn() {
        return getMetaBoolean("google_analytics_default_allow_ad_personalization_signals", true);
    }

    public final boolean isEnabled(String appId, DoubleFlag flag) {
        return ((Boolean) flag.read()).booleanValue();
    }

    public final long getLong(String appId, DoubleFlag flag) {
        return ((Long) flag.read()).longValue();
    }
}
