package unnamed;

/** One entry a ChannelHandler finds for an event; it carries nothing of its own. */
public final class FeatureInfo {
}
