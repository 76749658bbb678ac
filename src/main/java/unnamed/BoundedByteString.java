/*
 * Holds a byte array together with a separate length that is not checked against it.
 */
package unnamed;

public final class BoundedByteString extends ByteArrayBase {
    public final int length;

    public BoundedByteString(byte[] bytes, int length) {
        super(bytes);
        this.length = length;
    }
}
