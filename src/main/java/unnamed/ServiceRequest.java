package unnamed;

/**
 * One install referrer request: the connection it goes through and the package it asks about.
 */
public final class ServiceRequest {
    public final ServiceConnectionHolder connection;
    public final String packageName;

    public ServiceRequest(ServiceConnectionHolder connection, String packageName) {
        this.connection = connection;
        this.packageName = packageName;
    }
}
