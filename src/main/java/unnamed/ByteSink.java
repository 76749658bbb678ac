/*
 * Destination that takes a counted number of bytes from a Buffer2, supports flush and close, and
 * exposes an okio Timeout.
 */
package unnamed;

import java.io.Closeable;
import java.io.Flushable;
import java.io.IOException;

import okio.Timeout;

public interface ByteSink extends Closeable, Flushable {
    void write2(Buffer2 source, long byteCount) throws IOException;

    @Override
    void flush() throws IOException;

    Timeout timeout();

    @Override
    void close() throws IOException;
}
