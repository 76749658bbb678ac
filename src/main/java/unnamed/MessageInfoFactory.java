package unnamed;

/**
 * Supplies the MessageInfo of the message types it supports.
 */
public interface MessageInfoFactory {
  boolean isSupported(Class messageType);

  MessageInfo createMessageInfo(Class messageType);
}
