package unnamed;

/**
 * Marker type: only selects a constructor of ApplicationBase2 (or of a class built on it); never
 * instantiated.
 */
public final class BaseDelegate {
    private BaseDelegate() {
    }
}
