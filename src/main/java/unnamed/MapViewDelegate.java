package unnamed;

import java.util.LinkedList;

/**
 * Lifecycle helper of a map view: holds the view's delegate once it is created, the operations
 * queued until then, and the listener told of its creation (cleared once told).
 */
public final class MapViewDelegate {
    public ViewContainer owner;
    public final LinkedList pending = new LinkedList();
    public Object listener;
}
