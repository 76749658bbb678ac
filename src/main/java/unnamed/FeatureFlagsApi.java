package unnamed;

/** Type of the FeatureFlags group as its holder hands it out. */
public interface FeatureFlagsApi {
}
