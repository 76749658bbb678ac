/*
 * Shared static instances made once at class initialisation: an h1 kept as EXTENSION_REGISTRY, and
 * a message-info factory that readers of FACTORY must null-check.
 */
package unnamed;

public abstract class ProtoSchemas {
  public static final com.google.protobuf.h1 EXTENSION_REGISTRY = new com.google.protobuf.h1();
  public static final MessageInfoFactory FACTORY = getMessageInfoFactory();

  // Created reflectively; null when it cannot be instantiated
  private static MessageInfoFactory getMessageInfoFactory() {
    try {
      return (MessageInfoFactory) com.google.protobuf.g1.class.getDeclaredConstructor().newInstance();
    } catch (Exception unused) {
      return null;
    }
  }

}
