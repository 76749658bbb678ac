package unnamed;

/**
 * A value that comes with its position in a list (see {@link IndexedPayload}).
 */
public interface IndexedSource {
}
