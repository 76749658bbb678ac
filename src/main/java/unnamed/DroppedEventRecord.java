package unnamed;

import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;

/** Count of events of one log source dropped for one reason. */
public final class DroppedEventRecord {

    public final long count;
    public final String logSource;
    public final LogEventDropped.Reason reason;

    public DroppedEventRecord(long count, String logSource, LogEventDropped.Reason reason) {
        this.count = count;
        this.logSource = logSource;
        this.reason = reason;
    }
}
