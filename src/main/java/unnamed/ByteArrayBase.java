package unnamed;

/**
 * A byte string over an array: value holds its bytes.
 */
public abstract class ByteArrayBase {
    public final byte[] value;

    public ByteArrayBase(byte[] value) {
        if (value == null) {
            throw new NullPointerException("value");
        }
        this.value = value;
    }
}
