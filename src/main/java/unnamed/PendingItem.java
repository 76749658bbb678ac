package unnamed;

/**
 * An operation waiting for the delegate of a StateHolder; it runs once the delegate exists.
 */
public interface PendingItem {
    void cancel();
}
