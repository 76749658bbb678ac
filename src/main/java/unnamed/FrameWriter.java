package unnamed;

import okhttp3.internal.http2.ErrorCode;

/**
 * One stream of an HTTP/2 connection. Once cancelled it keeps the error code and wakes the
 * threads waiting on it.
 */
public final class FrameWriter {
    public final int id;
    public final ChannelWriter writer;
    public ErrorCode errorCode;

    public FrameWriter(int id, ChannelWriter writer) {
        this.id = id;
        this.writer = writer;
    }

    /** Only the first error code counts. */
    public final void cancel(ErrorCode code) {
        synchronized (this) {
            if (errorCode != null) {
                return;
            }
            errorCode = code;
            notifyAll();
        }
    }
}
