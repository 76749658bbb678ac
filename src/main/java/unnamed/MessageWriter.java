/*
 * Callback that writes one field, given its number, to a protobuf output stream.
 */
package unnamed;

import com.google.protobuf.CodedOutputStream;

import java.io.IOException;

public interface MessageWriter {
    void writeField(int fieldNumber, CodedOutputStream writer) throws IOException;
}
