package unnamed;

/**
 * One event of a crash session: when it happened (seconds), its type ("crash"), the application
 * state, the device state and the log captured with it (may be null).
 */
public final class CrashEvent {
    public final Long timestamp;
    public final String type;
    public final EventAppData app;
    public final EventDevice device;
    public final EventLog log;

    public CrashEvent(Long timestamp, String type, EventAppData app, EventDevice device, EventLog log) {
        this.timestamp = timestamp;
        this.type = type;
        this.app = app;
        this.device = device;
        this.log = log;
    }
}
