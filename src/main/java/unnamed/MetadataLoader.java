package unnamed;

/**
 * Loads the emoji metadata and tells the callback when it is loaded or failed.
 */
public interface MetadataLoader {
    void load(ColorMatrices callback);
}
