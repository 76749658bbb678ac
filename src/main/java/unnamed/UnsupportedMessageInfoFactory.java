package unnamed;

/**
 * Accepts no message type: isSupported always returns false and createMessageInfo always throws.
 */
public final class UnsupportedMessageInfoFactory implements MessageInfoFactory {
  @Override
  public final boolean isSupported(Class messageType) {
    return false;
  }

  @SuppressWarnings("rawtypes")
  @Override
  public final MessageInfo createMessageInfo(Class messageType) {
    throw new IllegalStateException("This should never be called.");
  }
}
