package unnamed;

/**
 * A user property ready to be stored: name, time, value (null clears it) and origin.
 */
public final class ReadyRecord {
    public final String name;
    public final long timestamp;
    public final Object value;
    public final String origin;

    public ReadyRecord(String name, long timestamp, Object value, String origin) {
        this.name = name;
        this.timestamp = timestamp;
        this.value = value;
        this.origin = origin;
    }

    public final Object getValue() {
        return value;
    }
}
