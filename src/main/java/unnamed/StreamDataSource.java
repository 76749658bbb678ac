/*
 * Serves bytes from one of two source kinds chosen by kind. With 0, source is a SearchEntry read
 * through a ChainedInputStream; with any other value, source is itself a SourceInputStream.
 * getRoot and readBytesUnchecked both end in readBytes, which loads the whole content into a
 * ByteValue. A source whose class does not match kind fails with ClassCastException.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

public final class StreamDataSource implements DataSource {

    public final int kind;
    public final Object source;

    public StreamDataSource(int kind, Object source) {
        this.kind = kind;
        this.source = source;
    }

    /** The content loaded as a value. */
    @Override
    public ByteValue getRoot() {
        return readBytesUnchecked();
    }

    @Override
    public InputStream openStream() {
        // Kind 0 wraps a new ChainedInputStream on each call, while other kinds return the same
        // stream object every time.
        switch(kind) {
            case 0:
                SearchEntry stream = (SearchEntry) source;
                return new ChainedInputStream(stream);
            default:
                SourceInputStream input = (SourceInputStream) source;
                return input;
        }
    }

    @Override
    public ByteValue readBytesUnchecked() {
        // For either kind, an IOException from readBytes becomes a ChainedStateException with code
        // 0 that keeps the cause and its message.
        switch(kind) {
            case 0:
                try {
                    return readBytes();
                } catch (IOException e2) {
                    throw new ChainedStateException(0, "IOException converting stream to byte array: " + e2.getMessage(), e2);
                }
            default:
                try {
                    return readBytes();
                } catch (IOException e) {
                    throw new ChainedStateException(0, "IOException converting stream to byte array: " + e.getMessage(), e);
                }
        }
    }

    @Override
    public ByteValue readBytes() throws IOException {
        switch (kind) {
            case 0:
                final SearchEntry stream = (SearchEntry) source;
                // Kind 0 reads the chained stream to its end with readAllBytes, while other kinds
                // take toByteArray from the source stream.
                return new StreamByteValue(ByteToNatCodec.readAllBytes(new ChainedInputStream(stream)));
            default:
                final SourceInputStream input = (SourceInputStream) source;
                return new ByteArrayValue(input.toByteArray());
        }
    }
}
