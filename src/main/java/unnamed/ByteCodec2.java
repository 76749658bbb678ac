/*
 * Base for codecs that keep a byte buffer in a Base64Context and grow it on demand; padding is
 * fixed at 61 whatever the constructor argument.
 */
package unnamed;

public abstract class ByteCodec2 {
    public final byte padding;

    public ByteCodec2(int ignored) {
        this.padding = (byte) 61;
    }

    // Returns a buffer with room for size more bytes, creating or doubling it when needed.
    public static byte[] ensureBufferSize(int size, Base64Context base64Context) {
        byte[] buffer = base64Context.buffer;
        if (buffer == null || buffer.length < base64Context.pos + size) {
            if (buffer == null) {
                base64Context.buffer = new byte[8192];
                base64Context.pos = 0;
                base64Context.readPos = 0;
            } else {
                // The buffer grows once per call. With an 8192-byte buffer, pos 8000 and size 500,
                // the new buffer holds 16384 bytes and keeps the old contents and positions.
                byte[] buffer2 = new byte[buffer.length * 2];
                System.arraycopy(buffer, 0, buffer2, 0, buffer.length);
                base64Context.buffer = buffer2;
            }
        }
        return base64Context.buffer;
    }
}
