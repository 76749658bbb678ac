/*
 * Holds one immutable event with origin, namespace, name, timestamp and payload. Construction
 * checks origin and name with validateString and payload with checkNotNull before any field is
 * set. namespace is stored unchecked.
 */
package unnamed;

public final class KeyValueEvent {
    public final String origin;
    public final String name;
    public final String namespace;
    public final Object payload;
    public final long timestamp;

    public KeyValueEvent(String origin, String namespace, String name, long timestamp, Object payload) {
        CryptoUtil.validateString(origin);
        CryptoUtil.validateString(name);
        CryptoUtil.checkNotNull(payload);
        this.origin = origin;
        this.namespace = namespace;
        this.name = name;
        this.timestamp = timestamp;
        this.payload = payload;
    }
}
