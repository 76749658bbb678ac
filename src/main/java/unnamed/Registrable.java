package unnamed;

/**
 * Accepts handlers registered for a type of event.
 */
public interface Registrable {
}
