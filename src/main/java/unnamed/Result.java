package unnamed;

/**
 * Told by the island's IOnMapReadyCallback stub of the map delegate the remote map view sent,
 * wrapped as a ProxyHandler.
 */
public interface Result {
    void onMapReady(ProxyHandler map);
}
