package unnamed;

/**
 * A source that calls its listener back once the value it stands for is available.
 */
public interface Listenable {
    void addListener(UserRef listener);
}
