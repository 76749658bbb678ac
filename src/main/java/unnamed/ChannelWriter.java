package unnamed;

import okhttp3.internal.http2.ErrorCode;

import java.io.IOException;

/**
 * An HTTP/2 connection as its tasks see it: its name, frame writer and task scheduler, and the ping
 * counters of the keep-alive (pings sent and answered, degraded pings and their deadline). A
 * failure closes the connection with PROTOCOL_ERROR.
 */
public final class ChannelWriter {
    /** Writes the connection's frames. */
    public interface FrameWriter {
        void ping(boolean ack, int payload1, int payload2) throws IOException;

        void close() throws IOException;
    }

    public final String name;
    public final FrameWriter writer;
    public final TaskScheduler scheduler;
    public long sentCount;
    public long ackCount;
    public long pingSent;
    public long pingCount;
    public long pingDeadline;
    public boolean closed;

    public ChannelWriter(String name, FrameWriter writer, TaskScheduler scheduler) {
        this.name = name;
        this.writer = writer;
        this.scheduler = scheduler;
    }

    /** Closes the connection once; a failure to close the writer is dropped. */
    public final void close(ErrorCode connectionCode, ErrorCode streamCode, IOException cause) {
        synchronized (this) {
            if (closed) {
                return;
            }
            closed = true;
        }
        try {
            writer.close();
        } catch (IOException ignored) {
        }
    }

    public final void failConnection(IOException e) {
        close(ErrorCode.PROTOCOL_ERROR, ErrorCode.PROTOCOL_ERROR, e);
    }
}
