/*
 * Declares getters for a Context, a Clock, an AnalyticsLogger, a BarcodeWriter and a Repository.
 */
package unnamed;

import android.content.Context;

public interface AppComponents {
    AnalyticsLogger getPreferences();
    BarcodeWriter getLogger();
    Context getContext();
    com.google.android.gms.common.util.Clock getAnalytics();
    Repository getSettings();
}
