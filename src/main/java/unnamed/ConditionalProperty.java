package unnamed;

/**
 * A user property set only once its trigger event happens. provider yields the property value;
 * null means the property is being cleared.
 */
public final class ConditionalProperty {
    public final String appId;
    public final String origin;
    public final String name;
    public final ValueProvider provider;
    public final long creationTimestamp;
    public boolean active;

    public ConditionalProperty(String appId, String origin, String name, ValueProvider provider, long creationTimestamp) {
        this.appId = appId;
        this.origin = origin;
        this.name = name;
        this.provider = provider;
        this.creationTimestamp = creationTimestamp;
    }
}
