package unnamed;

import android.content.Intent;

/** The measurement service as its helper uses it: stopping for a start id and ending a wakeful intent. */
public interface MeasurementTaskHandler {
    /** stopSelfResult(startId): true when this was the last start request. */
    boolean isStopRequested(int startId);

    /** Releases the wake lock the intent was started with. */
    void processIntent(Intent intent);
}
