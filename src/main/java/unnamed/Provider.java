package unnamed;

/**
 * A component that may come later: whether it is ready, whether it has data for a session, and
 * the value it holds for a session name.
 */
public interface Provider {
    BarcodeWriter get(String name);

    boolean isInitialized();

    boolean contains(String key);
}
