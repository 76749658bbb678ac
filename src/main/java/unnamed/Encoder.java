package unnamed;

import java.io.IOException;

/**
 * Writes the fields of a value as a nested object through the context it is given (a ValueWriter).
 */
public interface Encoder {
    void encode(Object value, Object context) throws IOException;
}
