package unnamed;

import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;

import okio.BufferedSource;
import okio.ByteString;

/**
 * Reads the frames of an HTTP/2 connection from source: the client preface, then frame by frame
 * (9-byte header, then the payload).
 */
public final class FrameReader implements Closeable {
    static final ByteString CONNECTION_PREFACE = ByteString.encodeUtf8("PRI * HTTP/2.0\r\n\r\nSM\r\n\r\n");
    static final int TYPE_SETTINGS = 0x4;
    static final int INITIAL_MAX_FRAME_SIZE = 0x4000;

    public final BufferedSource source;

    public FrameReader(BufferedSource source) {
        this.source = source;
    }

    /** The peer must open with the connection preface. */
    public final void readPreface(Http2ReaderTask handler) throws IOException {
        ByteString preface = source.readByteString(CONNECTION_PREFACE.size());
        if (!CONNECTION_PREFACE.equals(preface)) {
            throw new IOException("Expected a connection header but was " + preface.utf8());
        }
    }

    /**
     * Reads one frame. Returns false when the source has ended before a frame header. With
     * requireSettings the frame must be a SETTINGS frame.
     */
    public final boolean nextFrame(boolean requireSettings, Http2ReaderTask handler) throws IOException {
        try {
            source.require(9);
        } catch (EOFException e) {
            return false;
        }
        int length = ((source.readByte() & 0xff) << 16) | ((source.readByte() & 0xff) << 8) | (source.readByte() & 0xff);
        if (length < 0 || length > INITIAL_MAX_FRAME_SIZE) {
            throw new IOException("FRAME_SIZE_ERROR: " + length);
        }
        int type = source.readByte() & 0xff;
        if (requireSettings && type != TYPE_SETTINGS) {
            throw new IOException("Expected a SETTINGS frame but was " + type);
        }
        source.readByte();
        source.readInt();
        source.skip(length);
        return true;
    }

    @Override
    public final void close() throws IOException {
        source.close();
    }
}
