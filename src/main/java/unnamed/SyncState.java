/*
 * Plain mutable holder of a retry count, a timeout in milliseconds and two flags.
 */
package unnamed;

public final class SyncState {
    public int retryCount;

    public int timeoutMillis;

    public boolean active;

    public boolean connected;
}
