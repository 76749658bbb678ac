package unnamed;

import java.util.concurrent.Executor;

/**
 * Delivers location callbacks to the listener of a ListenerHolder on the holder's looper.
 */
public final class ListenerDispatcher {
    public final ListenerHolder holder;
    /** Runs each delivery on the thread of the holder's looper. */
    public final Executor executor;

    public ListenerDispatcher(ListenerHolder holder) {
        this.holder = holder;
        this.executor = holder.handler::post;
    }
}
