package unnamed;

/**
 * Emoji configuration: the loader that fetches the emoji font metadata.
 */
public final class ExtensionFlower {
    public final MetadataLoader loader;

    public ExtensionFlower(MetadataLoader loader) {
        this.loader = loader;
    }
}
