/*
 * Builds LiteMessage instances over one working message. The per-class schema from SchemaRegistry
 * does the merging, parsing, freezing and initialization checks. buildPartial freezes the working
 * message and sets isBuilt. Any later merge first copies it into the message from invoke(4), so a
 * message already handed out is not changed.
 */
package unnamed;

import java.io.IOException;

public abstract class MessageBuilder extends BuilderBase {
  public final LiteMessage defaultInstance;
  public LiteMessage message;

  /**
   * True once the working message has been made immutable and returned; the next merge clears it.
   */
  public boolean isBuilt;

  public MessageBuilder(LiteMessage defaultInstance) {
    this.defaultInstance = defaultInstance;
    message = (LiteMessage) defaultInstance.invoke(4);
    isBuilt = false;
  }

  public final LiteMessage build() {
    LiteMessage buildMsg = buildPartial();
    // invoke(1) answers directly when it gives 1 (initialized) or 0 (not); any other value falls
    // back to the schema check followed by invoke(2).
    byte b = (Byte) buildMsg.invoke(1);
    boolean isInitialized;
    if (b == 1) {
      isInitialized = true;
    } else if (b == 0) {
      isInitialized = false;
    } else {
      isInitialized = SchemaRegistry.INSTANCE.schemaFor(buildMsg.getClass()).isInitialized(buildMsg);
      buildMsg.invoke(2);
    }
    if (!isInitialized) {
      throw new UninitializedException();
    } else {
      return buildMsg;
    }
  }

  /**
   * Repeated calls with no merge in between return the same instance and make it immutable only
   * once.
   */
  public final LiteMessage buildPartial() {
    if (isBuilt) {
      return message;
    } else {
      LiteMessage messageToBuild = message;
      SchemaRegistry.INSTANCE.schemaFor(messageToBuild.getClass()).makeImmutable(messageToBuild);
      isBuilt = true;
      return message;
    }
  }

  /**
   * Merges the current contents into the message from invoke(4) and switches to it, leaving the
   * old frozen message untouched.
   */
  public final void copyOnWrite() {
    LiteMessage newMsg = (LiteMessage) message.invoke(4);
    LiteMessage oldMsg = message;
    SchemaRegistry.INSTANCE.schemaFor(newMsg.getClass()).mergeFrom(newMsg, oldMsg);
    message = newMsg;
  }

  @Override
  public final MessageBuilder clone() {
    MessageBuilder builder =
        (MessageBuilder) defaultInstance.invoke(5);
    // This also freezes this builder's own message, so its next merge will copy first.
    LiteMessage partialBuildMsg = buildPartial();
    builder.mergeFrom(partialBuildMsg);
    return builder;
  }

  public final void mergeFrom(LiteMessage other) {
    if (isBuilt) {
      copyOnWrite();
      isBuilt = false;
    }
    LiteMessage currentMsg = message;
    SchemaRegistry.INSTANCE.schemaFor(currentMsg.getClass()).mergeFrom(currentMsg, other);
  }

  public final void mergeFromBytes(byte[] input, int length, Source registry)
      throws InvalidBufferException {
    if (isBuilt) {
      copyOnWrite();
      isBuilt = false;
    }

    try {
      // Parses bytes 0 up to length of input; any bytes past length are ignored.
      SchemaRegistry.INSTANCE.schemaFor(message.getClass())
          .parseInto(
              message,
              input,
              0,
              length,
              new VersionedData(registry));
      return;
    } catch (InvalidBufferException e) {
      throw e;
    } catch (IndexOutOfBoundsException e) {
      // Reading past the end of the array is reported as a truncated-buffer error rather than an
      // index exception.
      throw InvalidBufferException.truncated();
    } catch (IOException e) {
      throw new RuntimeException("Reading from byte array should not throw IOException.", e);
    }
  }

}
