package unnamed;

/**
 * Holds a byte array; subclasses may answer getBytes with other bytes than the stored ones.
 */
public abstract class ByteHolder {
    public final byte[] stored;

    public ByteHolder(byte[] stored) {
        this.stored = stored;
    }

    public byte[] getBytes() {
        return stored;
    }
}
