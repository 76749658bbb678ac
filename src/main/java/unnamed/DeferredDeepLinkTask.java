/*
 * Handles the HTTP result of a deferred deep-link request on the AnalyticsController reached
 * through owner.delegate. On an accepted response with a body, it reads deeplink, gclid and
 * timestamp from the JSON. The link must resolve to at least one activity for a VIEW intent. Then
 * an event is logged, the link and its timestamp are committed to private shared preferences, and
 * a broadcast is sent. Each exit before the broadcast is logged at debug, warning or error level,
 * except a failed commit, which returns silently.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.List;
import java.util.Map;

public final class DeferredDeepLinkTask implements Runnable {

    public final PostAction owner;

    public final int statusCode;
    public final Exception exception;
    public final byte[] body;

    /**
     * The trailing Map argument is ignored and not stored.
     */
    public DeferredDeepLinkTask(PostAction owner, int statusCode, IOException exception, byte[] body, Map s) {

        this.owner = owner;
        this.statusCode = statusCode;
        this.exception = exception;
        this.body = body;
    }

    public void run() {
        // owner.delegate must be a ReedSolomonWorker whose target is the AnalyticsController,
        // otherwise a ClassCastException is thrown.
        AnalyticsController controller = (AnalyticsController) ((ReedSolomonWorker) this.owner.delegate).target;
        // 1 means accepted. Examples: 200 or 204 with no exception give 1; 304 gives 1 even with
        // an exception; 200 with an exception gives 0, and so does 500.
        int statusCode = (null == this.exception && (this.statusCode == 200 || this.statusCode == 204))
                ? 1
                : this.statusCode == 304 ? 1 : 0;

        EventStore eventStore = controller.eventStore;

        AnalyticsLogger logger = controller.logger;
        if (statusCode == 0) {
            AnalyticsController.checkInitialized(logger);
            logger.warningLog.log(this.statusCode, this.exception,
                    "Network Request for Deferred Deep Link failed. response, exception");

        } else {

            String rawDeepLinkData;
            String gclid;
            double timestamp;

            // Only a 304 that came with an exception reaches the else branch here and is logged as
            // a failed request.
            if (null == this.exception) {
                SessionConfig config = controller.sessionConfig;
                AnalyticsController.checkInitialized(config);
                // Retrieval is marked done as soon as a response is accepted, before the body is
                // checked, so empty or unparsable bodies also set the flag.
                config.deepLinkRetrieved.setEnabled(true);
                if (this.body != null && this.body.length != 0) {

                    // Decoded with the platform default charset.
                    rawDeepLinkData = new String(this.body);

                    try {
                        JSONObject jsonObject = new JSONObject(rawDeepLinkData);

                        // Missing keys fall back to an empty string and 0.0, so a body without
                        // deeplink ends at the debug "empty" exit.
                        String deepLink = jsonObject.optString("deeplink", "");
                        gclid = jsonObject.optString("gclid", "");
                        timestamp = jsonObject.optDouble("timestamp", 0.0D);
                        if (TextUtils.isEmpty(deepLink)) {
                            AnalyticsController.checkInitialized(logger);
                            logger.debugLog.log("Deferred Deep Link is empty.");
                            return;
                        }


                        AnalyticsController.checkInitialized(eventStore);
                        Context context = ((AnalyticsController) eventStore.host).context;

                        label200:
                        {
                            // Nothing here parses JSON: a parse failure is caught around the whole response.
                                List packageManager = null;
                                // deepLink is non-empty here because of the earlier return, so the
                                // query always runs.
                                if (!TextUtils.isEmpty(deepLink)) {
                                    // Flags of 0 list every activity that can VIEW the link's URI;
                                    // a null or empty result counts as a validation failure and is
                                    // logged with gclid and the link.
                                    packageManager =
                                            context.getPackageManager()
                                                    .queryIntentActivities(
                                                            new Intent("android.intent.action.VIEW", Uri.parse(deepLink)), 0);
                                }

                                if (packageManager != null && !packageManager.isEmpty()) {
                                    Bundle params = new Bundle();
                                    params.putString("gclid", gclid);
                                    params.putString("", "");

                                    AnalyticsListener appMeasurementSdk = controller.listener;
                                    // The event is logged before the link is saved, so it is
                                    // recorded even when the commit later fails.
                                    appMeasurementSdk.logEvent("auto", "", params);

                                    if (TextUtils.isEmpty(deepLink)) {
                                        break label200;
                                    }
                                } else {
                                    AnalyticsController.checkInitialized(logger);
                                    logger
                                            .warningLog
                                            .log(
                                                    gclid, deepLink, "Deferred Deep Link validation failed. gclid, deep link");
                                    return;
                                }

                            try {
                                SharedPreferences preferences =
                                        context.getSharedPreferences(
                                                "google.analytics.deferred.deeplink.prefs",
                                                Context.MODE_PRIVATE);

                                SharedPreferences.Editor edit = preferences.edit();
                                edit.putString("deeplink", deepLink);
                                // SharedPreferences has no double type, so the raw bit pattern is
                                // stored; readers must convert it back with
                                // Double.longBitsToDouble.
                                edit.putLong("timestamp", Double.doubleToRawLongBits(timestamp));
                                // commit writes synchronously and returns false on failure; then
                                // nothing is broadcast and nothing is logged.
                                if (!edit.commit()) {
                                    return;
                                }
                            } catch (RuntimeException runtimeException) {
                                AnalyticsLogger storeLogger = ((AnalyticsController) eventStore.host).logger;
                                AnalyticsController.checkInitialized(storeLogger);
                                storeLogger.errorLog.log("Failed to persist Deferred Deep Link. exception", runtimeException);
                                return;
                            }

                            // Sent only after a successful commit, so receivers can read the saved
                            // link from the preferences.
                            Intent intent =
                                    new Intent("android.google.analytics.action.DEEPLINK_ACTION");
                            ((AnalyticsController) eventStore.host).context.sendBroadcast(intent);
                            return;
                        }

                    } catch (JSONException s) {
                        AnalyticsController.checkInitialized(logger);
                        logger.errorLog.log("Failed to parse the Deferred Deep Link response. exception", s);
                        return;
                    }

                } else {
                    AnalyticsController.checkInitialized(logger);
                    logger.debugLog.log("Deferred Deep Link response empty.");
                    return;
                }
            } else {
                AnalyticsController.checkInitialized(logger);
                logger.warningLog.log(this.statusCode, this.exception, "Network Request for Deferred Deep Link failed. response, exception");
            }
        }
    }
}
