package unnamed;

/**
 * Emoji configuration: the loader of the emoji metadata and when it runs (mode 0: as soon as
 * emoji support starts, 1: only when asked).
 */
public class ContextSourceBase {
    public final MetadataLoader loader;
    public int mode;

    public ContextSourceBase(MetadataLoader loader) {
        this.loader = loader;
    }
}
