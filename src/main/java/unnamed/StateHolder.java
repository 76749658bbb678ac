package unnamed;

import java.util.LinkedList;

/**
 * Holds the delegate of a view lifecycle once it is created, the operations queued until then, and
 * the listener told of its creation (cleared once told).
 */
public class StateHolder {
    public ViewContainer owner;
    public final LinkedList pending = new LinkedList();
    public Object listener;
}
