package unnamed;

/**
 * Receives display rotations for a camera preview (host, a PreviewHost).
 */
public final class RotationHandler {
    public final Object host;

    public RotationHandler(Object host) {
        this.host = host;
    }
}
