package unnamed;

/**
 * Base of objects made on behalf of an application; owner may be null when there is none.
 */
public abstract class ContentRef {
    public final ApplicationBase owner;

    public ContentRef(ApplicationBase owner) {
        this.owner = owner;
    }
}
