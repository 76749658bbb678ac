package unnamed;

import java.io.IOException;
import java.io.InputStream;

/**
 * Parser of an OCTET STRING element: its content as a stream, or loaded as a value.
 */
public interface DataSource extends Element {
    InputStream openStream();

    /** As readBytes, with a read failure thrown unchecked. */
    ByteValue readBytesUnchecked();

    ByteValue readBytes() throws IOException;
}
