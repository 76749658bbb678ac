/*
 * Map-ready callback stub that only keeps the Result given at construction.
 */
package unnamed;

public final class ServiceHolder2 extends OnMapReadyCallbackStub {
    public final Result service;

    public ServiceHolder2(Result service) {
        this.service = service;
    }
}
