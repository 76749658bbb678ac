/*
 * Combines several message info factories: isSupported is true when any of them supports the type,
 * and createMessageInfo delegates to the first supporting factory in array order, so earlier
 * factories take priority; with none, it throws UnsupportedOperationException.
 */
package unnamed;

public final class CompositeMessageInfoFactory implements MessageInfoFactory {
  public final MessageInfoFactory[] factories;

  public CompositeMessageInfoFactory(MessageInfoFactory... factories) {
    this.factories = factories;
  }

  @Override
  public final boolean isSupported(Class messageType) {
    for (MessageInfoFactory factory : factories) {
      if (factory.isSupported(messageType)) {
        return true;
      }
    }
    return false;
  }

  @Override
  public final MessageInfo createMessageInfo(Class messageType) {
    for (MessageInfoFactory factory : factories) {
      if (factory.isSupported(messageType)) {
        return factory.createMessageInfo(messageType);
      }
    }
    throw new UnsupportedOperationException(
        "No factory is available for message type: " + messageType.getName());
  }
}
