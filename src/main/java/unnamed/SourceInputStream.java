/*
 * Caps reads of an underlying stream at a fixed byte count. Each read is clipped to remaining,
 * which drops by every byte delivered. Once it reaches zero, -1 is returned without touching in
 * again.
 */
package unnamed;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

/**
 * The content of one definite-length element: reads exactly length bytes of in, and fails with
 * EOFException when in ends sooner.
 */
public final class SourceInputStream extends InputStream {
    public final InputStream in;
    /**
     * Bytes not yet delivered. The stream is at its end once this reaches 0.
     */
    public int remaining;

    public SourceInputStream(InputStream in, int length) {
        this.in = in;
        this.remaining = length;
    }

    @Override
    public int read() throws IOException {
        if (remaining == 0) {
            return -1;
        }
        int b = in.read();
        if (b < 0) {
            throw new EOFException("DEF length " + remaining + " object truncated");
        }
        remaining--;
        return b;
    }

    @Override
    public int read(byte[] buf, int off, int len) throws IOException {
        if (remaining == 0) {
            return -1;
        }
        // Asks in for no more than is left. For example, len 100 with remaining 10 requests at
        // most 10 bytes.
        int n = in.read(buf, off, Math.min(len, remaining));
        if (n < 0) {
            throw new EOFException("DEF length " + remaining + " object truncated");
        }
        remaining -= n;
        return n;
    }

    /** The remaining content, read in full. */
    public byte[] toByteArray() throws IOException {
        // Sized from remaining at the time of the call. The loop repeats because a read may return
        // fewer bytes than asked.
        byte[] bytes = new byte[remaining];
        int pos = 0;
        while (pos < bytes.length) {
            int n = read(bytes, pos, bytes.length - pos);
            // Reached only when remaining is already 0. A truncated source throws EOFException
            // from read instead.
            if (n < 0) {
                break;
            }
            pos += n;
        }
        return bytes;
    }
}
