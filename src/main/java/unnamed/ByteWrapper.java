package unnamed;

/**
 * Holds a byte array as given.
 */
public class ByteWrapper {
    public final byte[] bytes;

    public ByteWrapper(byte[] bytes) {
        this.bytes = bytes;
    }
}
