package unnamed;

import com.google.protobuf.MessageLite;

/**
 * A protobuf message written as a length-delimited field of another message.
 */
public interface NestedMessage extends MessageLite {
}
