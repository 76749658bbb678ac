package unnamed;

/**
 * Marks the message types of the schema runtime.
 */
public interface MessageContract {
}
