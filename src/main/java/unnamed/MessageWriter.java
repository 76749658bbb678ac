package unnamed;

import java.io.IOException;

public interface MessageWriter {
    /**
     * Writes the field numbered fieldNumber through writer; may throw IOException.
     */
    void writeField(int fieldNumber, ProtoWriter writer) throws IOException;
}
