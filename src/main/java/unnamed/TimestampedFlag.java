/*
 * Mutable pair of an enabled flag and a timestamp.
 */
package unnamed;

public final class TimestampedFlag {

    public long    timestamp;
    public boolean enabled;
}
