package unnamed;

import com.google.protobuf.ByteString;

/**
 * Iterates the bytes of one ByteString, from position 0 up to its size.
 */
public final class ByteStringIterator extends IndexedIterator {
    public final ByteString bytes;
    public final int size;
    public int position;

    public ByteStringIterator(ByteString bytes) {
        this.bytes = bytes;
        this.size = bytes.size();
    }

    @Override
    public final boolean hasNext() {
        return this.position < this.size;
    }
}
