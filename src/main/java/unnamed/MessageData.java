package unnamed;

/** The message data a RequestHandler builds for a request; it carries nothing of its own. */
public final class MessageData {
}
