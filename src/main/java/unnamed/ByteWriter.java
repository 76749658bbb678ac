/*
 * Pairs a byte array with a mutable position count and a fixed flags value.
 */
package unnamed;

/**
 * getPosition returns length whatever the flags value is.
 */
public final class ByteWriter{
    public final byte[] bytes;
    public int length;
    public final int flags;

    /**
     * Wraps an existing buffer with the position starting at pos, and sets flags to 0.
     */
    public ByteWriter(final byte[] buf, final int pos) {
        this.flags = 0;
        this.bytes = buf;
        this.length = pos;
    }
    public final int getPosition() {
        switch (flags) {
            case 1: {
                return this.length;
            }
            default: {
                return this.length;
            }
        }
    }

    /**
     * The argument order differs from the other wrapping constructor: the position comes first,
     * then the buffer, then the flags.
     */
    public ByteWriter(final int n, final byte[] buffer, final int flags) {
        this.flags = flags;
        this.length = n;
        this.bytes = buffer;
    }

    /**
     * Allocates a new zero-filled array of i bytes, with position 0 and flags 2.
     */
    public ByteWriter(int i) {
        this.flags = 2;
        this.bytes = new byte[i];
        this.length = 0;
    }
}
