/*
 * Implements ByteSink in one of two modes, chosen by which constructor sets kind. In mode 0 it
 * wraps another sink and brackets every flush, write and close with the SocketTimeoutTask's enter
 * and exit, turning failures into timeout exceptions when exit reports a timeout. In mode 1 it
 * copies Buffer2 segments into an OutputStream, checks the Timeout before each segment and
 * recycles drained segments. target and delegate change meaning with kind.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;

import okio.AsyncTimeout;
import okio.Timeout;

/*-----------------------------------------------*/
public final class StreamSink implements ByteSink {
    public final Object target, delegate;
    public final int kind;

    /**
     * Mode 0: target is the timeout task and delegate is the wrapped sink that receives the data.
     */
    public StreamSink(SocketTimeoutTask task, StreamSink delegate) {
        this.kind = 0;
        this.target = task;
        this.delegate = delegate;
    }

    @Override
    public final Timeout timeout() {
        // In mode 0 the task itself serves as the timeout; in mode 1 the Timeout given to the
        // constructor is returned.
        switch (kind) {
            case 0:
                return (AsyncTimeout) target;
            default:
                return (Timeout) delegate;
        }
    }

    @Override
    public final void flush() throws IOException {
        switch (kind) {
            case 0:
                SocketTimeoutTask project = (SocketTimeoutTask) target;
                project.enter();
                try {
                    try {
                        ((ByteSink) delegate).flush();
                    } catch (IOException e) {
                        // If exit reports that the deadline passed, the IOException becomes the
                        // cause of a timeout exception; otherwise it is rethrown as is.
                        throw project.exit() ? project.newTimeoutException(e) : e;
                    }
                } catch (Throwable e) {
                    project.exit();
                    throw e;
                }
                // Even when flush succeeds, an elapsed deadline still raises a timeout exception
                // with no cause.
                if (project.exit()) {
                    throw project.newTimeoutException(null);
                }
                break;
            default:
                OutputStream s = (OutputStream) target;
                s.flush();
                break;
        }

    }

    @Override
    public final void write2(Buffer2 source, long byteCount) throws IOException {
        switch (kind) {
            case 0:
                if (source == null) throw new NullPointerException();
                // Rejects a byteCount that is negative or larger than the bytes held in source.
                ByteToNatCodec.checkOffsetAndCount(source.size, 0, byteCount);
                while (byteCount > 0L) {
                    // write at most about 64 KiB of whole segments at a time
                    Segment head = source.head;
                    long toWrite = 0L;
                    // Sums whole segments until 65536 is reached or byteCount is covered. With
                    // 8192-byte segments and byteCount 100000, the first pass writes 65536 and the
                    // second writes the remaining 34464.
                    while (toWrite < 65536) {
                        toWrite += (head.limit - head.pos);
                        if (toWrite >= byteCount) {
                            toWrite = byteCount;
                            break;
                        }
                        head = head.next;
                    }


                    // Each chunk gets its own enter/exit pair, so the deadline applies to one
                    // chunk at a time, not to the whole write.
                    SocketTimeoutTask i = (SocketTimeoutTask) target;
                    i.enter();
                    try {
                        try {
                            ((ByteSink) delegate).write2(source, toWrite);
                        } catch (IOException e) {
                            throw i.exit() ? i.newTimeoutException(e) : e;
                        }
                    } catch (Throwable e) {
                        i.exit();
                        throw e;
                    }
                    if (i.exit()) {
                        throw i.newTimeoutException(null);
                    }
                    byteCount -= toWrite;
                }
                break;
            default:
                if (source == null) throw new NullPointerException();
                ByteToNatCodec.checkOffsetAndCount(source.size, 0, byteCount);
                while (byteCount > 0L) {
                    ((Timeout)delegate).throwIfReached();

                    Segment head = source.head;
                    // Copies no more than the head segment holds: with pos 100, limit 8192 and
                    // byteCount 5000, it copies 5000 and leaves pos at 5100.
                    int toCopy = (int) Math.min(byteCount, head.limit - head.pos);
                    ((OutputStream)target).write(head.data, head.pos, toCopy);

                    head.pos += toCopy;
                    byteCount -= toCopy;
                    // The buffer's size is reduced as the bytes leave it, keeping it consistent
                    // with the segments' positions.
                    source.size -= toCopy;

                    // A fully read segment is unlinked, the next one becomes head, and the drained
                    // one goes back to SegmentPool.
                    if (head.pos == head.limit) {
                        source.head = head.pop();
                        SegmentPool.recycle(head);
                    }
                }
                break;
        }
    }

    @Override
    public final String toString() {
        switch (kind) {
            case 0:
                // Mode 0 names the wrapped sink; mode 1 names the OutputStream.
                return "AsyncTimeout.sink(" + (ByteSink) delegate + ")";
            default:
                return "sink(" + (OutputStream) target + ")";
        }
    }

    @Override
    public final void close() throws IOException {
        switch (kind) {
            case 0:
                SocketTimeoutTask k = (SocketTimeoutTask) target;
                k.enter();
                try {
                    try {
                        ((ByteSink) delegate).close();
                    } catch (IOException e) {
                        throw k.exit() ? k.newTimeoutException(e) : e;
                    }
                } catch (Throwable e) {
                    k.exit();
                    throw e;
                }
                // Same rule as flush: a timeout that elapsed during a successful close still
                // throws.
                if (k.exit()) {
                    throw k.newTimeoutException(null);
                }

                break;
            default:
                ((OutputStream)target).close();
                break;
        }

    }

    /**
     * Mode 1: target is the OutputStream written to, and delegate is the task, used only as the
     * Timeout checked between segments.
     */
    public StreamSink(OutputStream out, SocketTimeoutTask e) {
        this.kind = 1;
        this.target = out;
        this.delegate = e;
    }
}
