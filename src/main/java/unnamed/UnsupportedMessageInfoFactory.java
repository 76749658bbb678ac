package unnamed;

/**
 * Accepts no message type: b always returns false and a always throws.
 */
public final class UnsupportedMessageInfoFactory implements gz2 {
  @Override
  public final boolean b(Class messageType) {
    return false;
  }

  @SuppressWarnings("rawtypes")
  @Override
  public final az2 a(Class messageType) {
    throw new IllegalStateException("This should never be called.");
  }
}
