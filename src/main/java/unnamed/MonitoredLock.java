package unnamed;

/**
 * A lock whose acquisitions are checked for lock-order cycles.
 */
public interface MonitoredLock {
    boolean isHeldByCurrentThread();
}
