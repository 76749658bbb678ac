/*
 * Cipher parameter holding its own copy of the first length bytes of the given array, so later
 * writes to the caller's array do not reach it; a length above the array's size throws
 * IndexOutOfBoundsException.
 */
package unnamed;

public final class ByteArrayCopy implements CipherParams {

    public final byte[] data;

    public ByteArrayCopy(final byte[] array, final int length) {
        this.data = new byte[length];
        System.arraycopy(array, 0, this.data, 0, length);
    }
}
