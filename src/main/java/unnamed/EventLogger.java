package unnamed;

import android.os.Bundle;

/** Logs one event: its time, parameters, origin and name. */
public interface EventLogger {
    void logEvent(long timestamp, Bundle params, String origin, String name);
}
