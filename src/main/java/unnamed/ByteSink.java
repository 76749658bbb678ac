package unnamed;

import java.io.Closeable;
import java.io.Flushable;

/**
 * Destination for bytes taken from a Buffer2. It can be flushed, closed and timed out.
 */
public interface ByteSink extends Closeable, Flushable {
    void write2(Buffer2 source, long byteCount);

    @Override
    void flush();

    Timeout timeout();

    @Override
    void close();
}
