package unnamed;

/**
 * getPosition returns position whatever the flags value is.
 */
public final class ByteWriter{
    public final byte[] buffer;
    public int position;
    public final int flags;

    public ByteWriter(final byte[] buf, final int pos) {
        this.flags = 0;
        this.buffer = buf;
        this.position = pos;
    }
    public final int getPosition() {
        switch (flags) {
            case 1: {
                return this.position;
            }
            default: {
                return this.position;
            }
        }
    }

    public ByteWriter(final int n, final byte[] buffer, final int flags) {
        this.flags = flags;
        this.position = n;
        this.buffer = buffer;
    }

    /**
     * Allocates a new buffer of i bytes with flags 2, writing from index 0.
     */
    public ByteWriter(int i) {
        this.flags = 2;
        this.buffer = new byte[i];
        this.position = 0;
    }
}
