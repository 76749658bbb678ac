package unnamed;

import java.io.IOException;

/**
 * Writes a value as a single primitive through the context it is given (a ValueContext), without
 * opening a nested object.
 */
public interface ValueEncoder {
    void encode(Object value, Object context) throws IOException;
}
