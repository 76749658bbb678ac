package unnamed;

/**
 * The ILocationCallback binder registered with the location service for one listener: results and
 * availability changes are delivered through its dispatcher.
 */
public final class LocationCallbackWrapper extends LocationCallbackStub2 {
    public final ListenerDispatcher listenerDispatcher;

    public LocationCallbackWrapper(ListenerHolder listenerHolder) {
        this.listenerDispatcher = new ListenerDispatcher(listenerHolder);
    }
}
