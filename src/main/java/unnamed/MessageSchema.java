package unnamed;

/**
 * Knows the fields of one message type: how large a message is once serialized, and how to write
 * its fields through a writer.
 */
public interface MessageSchema {
    int sizeOf(SerializableMessage message);

    void writeTo(SerializableMessage message, ProxyHandler writer);
}
