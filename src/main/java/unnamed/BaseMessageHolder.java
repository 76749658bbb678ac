/*
 * Abstract protobuf message base whose subclasses produce a MessageLite from buildMessage.
 */
package unnamed;

import com.google.protobuf.MessageLite;

public abstract class BaseMessageHolder extends com.google.protobuf.GeneratedMessageV3
{
    public abstract MessageLite buildMessage();
}
