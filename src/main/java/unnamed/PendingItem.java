package unnamed;

/**
 * An operation waiting for the delegate of a MapViewDelegate; it runs once the delegate exists.
 */
public interface PendingItem {
    void cancel();
}
