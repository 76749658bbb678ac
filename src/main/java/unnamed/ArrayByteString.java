/*
 * Presents a byte array as a protobuf ByteString that covers the whole array from offset 0.
 * getOffset is not final and returns 0 here; validation, hashing, decoding, comparison, slicing
 * and streaming add it to their positions, while r, u and c index the array directly. Slices and
 * the InputStream read the same array rather than a copy of it.
 */
package unnamed;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.Charset;

public class ArrayByteString extends ByteStringBase {
    public final byte[] bytes;

    @Override
    public final boolean v() {
        int offset = this.getOffset();
        int end = offset + this.size();
        // A validator result of 0 counts as valid UTF-8 over the range from offset up to end.
        return Utf8Validator.processor.validate(this.bytes, offset, end) == 0;
    }

    @Override
    public int size() {
        return this.bytes.length;
    }

    public ArrayByteString(byte[] bytes) {
        // Rejecting null here means every other member can read bytes without its own check.
        if(bytes == null) {
            throw new NullPointerException();
        }
        this.bytes = bytes;
    }

    // writes this to output
    @Override
    public final void E(ApplicationBase2 output) {
        int offset = this.getOffset();
        int length = this.size();
        // The arguments are passed as offset, array, length, in that order.
        output.write(offset, this.bytes, length);
    }

    @Override
    public void r(byte[] target, int length) {
        // Copies the first length bytes from index 0 of both arrays, without adding getOffset.
        System.arraycopy(this.bytes, 0, target, 0, length);
    }

    @Override
    public byte u(int index) {
        return this.bytes[index];
    }

    public int getOffset() {
        return 0;

    }

    @Override
    public final int z(int h, int length) {
        int index = 0 + this.getOffset();
        int limitIndex = index + length;

        while(index < limitIndex) {
            h = h * 31 + this.bytes[index];
            ++index;
        }

        return h;
    }

    @Override
    public byte c(int index) {
        return bytes[index];

    }

    @Override
    public final String C(Charset charset) {
        int offset = this.getOffset();
        int length = this.size();

        return new String(this.bytes, offset, length, charset);

    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) return true;
        if (!(obj instanceof ByteString)) return false;

        if (size() != ((ByteString) obj).size()) return false;
        if (size() == 0) return true;

        if (obj instanceof ArrayByteString) {
            ArrayByteString other = (ArrayByteString) obj;
            // i holds a cached hash, and 0 means it has not been computed. When both hashes are
            // cached and differ, the contents must differ, so no byte loop is needed.
            int thisHash = this.i;
            int otherHash = other.i;
            if (thisHash != 0 && otherHash != 0 && thisHash != otherHash) return false;
            int size = size();
            if (size > other.size()) {
                throw new IllegalArgumentException("Length too large: " + size + size());
            }
            if (0 + size > other.size()) {
                throw new IllegalArgumentException("Ran off end of other: 0, " + size + ", " + other.size());
            }
            byte[] thisBytes = this.bytes;
            byte[] otherBytes = other.bytes;
            int thisLimit = getOffset() + size;
            int otherIndex = other.getOffset() + 0;
            for (int thisIndex = getOffset(); thisIndex < thisLimit; thisIndex++, otherIndex++) {
                if (thisBytes[thisIndex] != otherBytes[otherIndex]) return false;
            }
            return true;
        }
        // For any other ByteString, the comparison is handed to that object's own equals.
        return obj.equals(this);
    }

    @Override
    public final ByteString A(int begin, int end) {
        // d checks the range against size() and returns its length. An empty range returns the
        // shared empty constant A instead of a new slice.
        int byteLength = d(begin, end, size());
        if (byteLength == 0) {
            return A;
        }
        return new ArrayByteSlice(getOffset() + begin, this.bytes, byteLength);
    }

    @Override
    public final CodedInputStream x() {
        int offset = getOffset();
        int length = size();
        return CodedInputStream.g(this.bytes, offset, length, true);
    }

    @Override
    public final InputStream y() {
        int offset = getOffset();
        int length = size();

        // The stream reads the shared array directly, from getOffset for size() bytes.
        return new ByteArrayInputStream(this.bytes, offset, length);
    }

}
