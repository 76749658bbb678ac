package unnamed;

/**
 * Binds a ListenerHolder3 to the callback it serves.
 */
public final class ViewHelper2 {
    public final ListenerHolder3 owner;
    public final Callback callback;

    public ViewHelper2(ListenerHolder3 owner, Callback callback) {
        this.owner = owner;
        this.callback = callback;
    }
}
