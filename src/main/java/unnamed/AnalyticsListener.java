package unnamed;

import android.os.Bundle;

/** Logs an event on behalf of the measurement service (origin, name, parameters). */
public interface AnalyticsListener {
    void logEvent(String origin, String name, Bundle params);
}
