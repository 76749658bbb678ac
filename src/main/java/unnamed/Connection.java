package unnamed;

/**
 * Told once an EventOwner has bound its service interface and is connected.
 */
public interface Connection {
    void close();
}
