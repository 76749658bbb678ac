package unnamed;

/**
 * A circle added to a map through ProxyHandler.addCircle, reached through its delegate.
 */
public final class CircleResult {
    public final ICircleDelegate delegate;

    public CircleResult(ICircleDelegate delegate) {
        this.delegate = java.util.Objects.requireNonNull(delegate);
    }
}
