package unnamed;

/**
 * Hands events on to the handlers registered for them.
 */
public interface Disposable {
}
