package unnamed;

import com.google.protobuf.InvalidProtocolBufferException;

/** Indicates that the protocol message tag had an invalid wire type. */
public final class InvalidWireTypeException extends InvalidProtocolBufferException {

  /**
   * Fixed message, used when a tag's wire type is not recognised.
   */
  public InvalidWireTypeException() {
    super("Protocol message tag had invalid wire type.");
  }
}
