package unnamed;

import java.io.IOException;

import kotlin.Unit;
import okhttp3.internal.Util;
import okhttp3.internal.http2.ErrorCode;

/**
 * This class is responsible for running the frame reader of a connection.
 * It reads the preface and the following frames, then closes the connection.
 *
 * This class is final, which means it cannot be subclassed.
 */
public final class Http2ReaderTask implements ReaderCallable {

    public final ChannelWriter connection;
    public final FrameReader reader;

    public Http2ReaderTask(
        final ChannelWriter connection,
        final FrameReader reader
    ) {
        this.connection = connection;
        this.reader = reader;
    }

    /**
     * Reads the preface and then frames until the reader reports no more,
     * and closes the connection with error codes matching the outcome.
     */
    @Override
    public Object call() {

        ErrorCode connectionErrorCode;
        ErrorCode streamErrorCode;

        // INTERNAL_ERROR stays in place only when something other than an IOException escapes.
        connectionErrorCode = ErrorCode.INTERNAL_ERROR;
        streamErrorCode = ErrorCode.INTERNAL_ERROR;

        IOException readIOException = null;

        try {

            reader.readPreface(this);
            while (reader.nextFrame(false, this)) {
            }
            // When frames end cleanly, the connection closes with NO_ERROR and open streams are
            // cancelled.
            connectionErrorCode = ErrorCode.NO_ERROR;
            streamErrorCode = ErrorCode.CANCEL;
        } catch (IOException e) {
            // A read failure closes both the connection and the streams with PROTOCOL_ERROR and
            // passes the exception along.
            connectionErrorCode = ErrorCode.PROTOCOL_ERROR;
            streamErrorCode = ErrorCode.PROTOCOL_ERROR;
            readIOException = e;
        } catch (Throwable th) {
            // Other throwables still close the connection and reader before being rethrown, so the
            // reader is closed on every path.
            connection.close(connectionErrorCode, streamErrorCode, readIOException);
            Util.closeQuietly(reader);
            throw th;
        }

        connection.close(connectionErrorCode, streamErrorCode, readIOException);
        Util.closeQuietly(reader);

        return Unit.INSTANCE;

    }

}
