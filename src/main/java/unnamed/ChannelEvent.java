package unnamed;

/** An event a ChannelHandler is asked about; it carries nothing of its own. */
public final class ChannelEvent {
}
