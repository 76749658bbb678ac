package unnamed;

/**
 * A marker added to a map through ProxyHandler.addMarker, reached through its delegate.
 */
public final class MarkerResult {
    public final MarkerDelegate delegate;

    public MarkerResult(MarkerDelegate delegate) {
        this.delegate = java.util.Objects.requireNonNull(delegate);
    }
}
