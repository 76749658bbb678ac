/*
 * Accepts writes and drops them, while the array writes still check their arguments as an
 * OutputStream must.
 */
package unnamed;

import java.io.OutputStream;

/**
 * An output stream that discards all bytes written to it.
 */
public final class NullStream extends OutputStream {

    @Override
    public void write(int b) {
    }

    @Override
    public void write(byte[] b) {
        if (b == null) {
            throw new NullPointerException();
        }
    }

    @Override
    public void write(byte[] b, int off, int len) {
        if (b == null) {
            throw new NullPointerException();
        }
        // Bounds are checked even though nothing is copied: off 2 and len 3 on a 4-byte array
        // throws, since 2 + 3 > 4.
        if (off < 0 || len < 0 || off + len > b.length) {
            throw new IndexOutOfBoundsException();
        }
    }

    @Override
    public String toString() {
        return "ByteStreams.nullOutputStream()";
    }
}
