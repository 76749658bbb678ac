package unnamed;

/** The ConfigFlags group as an object for its holders. */
public final class ConfigFlagsImpl implements ConfigFlags {
}
