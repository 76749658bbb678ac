package unnamed;

/**
 * Describes one message type for the schema runtime; handed out by a MessageInfoFactory.
 */
public interface MessageInfo {
}
