package unnamed;

/**
 * The binding of a ServiceClient's service; connecting is true while a bind is under way. Guarded
 * by its own lock.
 */
public final class ServiceConnectionHandler {
    public final ServiceClient client;
    public volatile boolean connecting;

    public ServiceConnectionHandler(ServiceClient client) {
        this.client = client;
    }
}
