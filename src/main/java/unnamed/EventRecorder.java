/*
 * Stores and checks a saved URI and logs events, all through one shared AnalyticsController.
 * saveUri packs an origin and a bundle into a URI string and writes it with a timestamp into the
 * controller's session config. hasStoredUri and isStoredUriExpired read that timestamp back.
 */
package unnamed;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

public final class EventRecorder {

    public final AnalyticsController appMeasurement;

    public EventRecorder(AnalyticsController controller) {
        this.appMeasurement = controller;
    }

    public final void saveUri(String origin, Bundle bundle) {
        String string;
        AnalyticsController.checkInitialized(this.appMeasurement.repository);
        this.appMeasurement.repository.verify();
        // Nothing is stored while the controller reports itself restricted.
        if (!this.appMeasurement.isRestricted()) {
            if (bundle.isEmpty()) {
                string = null;
            } else {
                // An empty origin becomes the path "auto", so origin "" with bundle {a="1"} yields
                // "auto?a=1"; a null origin throws NullPointerException here.
                if (true == origin.isEmpty()) {
                    origin = "auto";
                }
                Uri.Builder builder = new Uri.Builder();
                builder.path(origin);
                for (String str : bundle.keySet()) {
                    // Bundle.getString gives null for values that are not strings.
                    builder.appendQueryParameter(str, bundle.getString(str));
                }
                string = builder.build().toString();
            }
            if (!TextUtils.isEmpty(string)) {
                SessionConfig sessionConfig = this.appMeasurement.sessionConfig;
                AnalyticsController.checkInitialized(sessionConfig);
                // The URI and its save time are written together; hasStoredUri looks only at the
                // time being positive.
                sessionConfig.storedUri.set(string);
                SessionConfig sessionConfig2 = this.appMeasurement.sessionConfig;
                AnalyticsController.checkInitialized(sessionConfig2);
                sessionConfig2.storedUriTime.set(System.currentTimeMillis());
            }
        }
    }

    public final boolean isDebugLoggable() {
        if (TextUtils.isEmpty(this.appMeasurement.logTag)) {
            AnalyticsLogger logger = this.appMeasurement.logger;
            AnalyticsController.checkInitialized(logger);
            // Level 3 is Log.DEBUG; the result is true only when the controller has no log tag and
            // the logger's tag is loggable at debug level.
            if (Log.isLoggable(logger.getLogTag(), 3)) {
                return true;
            }
        }
        return false;
    }

    public final boolean hasStoredUri() {
        SessionConfig sessionConfig = this.appMeasurement.sessionConfig;
        AnalyticsController.checkInitialized(sessionConfig);
        return sessionConfig.storedUriTime.get() > 0;
    }

    public final boolean isStoredUriExpired() {
        if (!hasStoredUri()) {
            return false;
        }
        long currentTimeMillis = System.currentTimeMillis();
        SessionConfig sessionConfig = this.appMeasurement.sessionConfig;
        AnalyticsController.checkInitialized(sessionConfig);
        // Expired when the milliseconds since saving exceed the STORED_URI_TIMEOUT setting, e.g.
        // saved 5000 ms ago with a 3000 ms timeout gives true.
        return currentTimeMillis - sessionConfig.storedUriTime.get() > this.appMeasurement.settings.getLong(null, Constants.STORED_URI_TIMEOUT);
    }

    /**
     * The variant argument is ignored.
     */
    public EventRecorder(AnalyticsController controller, int variant) {
        this.appMeasurement = controller;
    }

    /** Logs event name from origin with params, at the current time. */
    public final void logEvent(String origin, String name, Bundle params) {
        this.appMeasurement.connectionManager.handleEvent(origin, name, System.currentTimeMillis(), params, false, true, true, null);
    }
}
