/*
 * Value pairing a filename with its byte contents. It compares, hashes and prints the array by
 * content rather than by reference.
 */
package unnamed;

import java.util.Arrays;

public final class ProtoFileData extends FileData {
    public final String filename;
    public final byte[] contents;

    public ProtoFileData(String filename, byte[] contents) {
        this.filename = filename;
        // The caller's array is stored itself, so changing it later changes equality and hash.
        this.contents = contents;
    }

    @Override
    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof ProtoFileData)) return false;
        ProtoFileData o = (ProtoFileData) other;
        // filename must be non-null, here and in hashCode, or the call throws
        // NullPointerException. contents are compared element by element.
        return this.filename.equals(o.filename) && (Arrays.equals(this.contents, o instanceof ProtoFileData ? o.contents : o.contents));
    }

    @Override
    public final int hashCode() {
        // The filename hash is mixed with 1000003 before the content hash is XORed in.
        return (this.filename.hashCode() ^ 1000003) * 1000003 ^ Arrays.hashCode(this.contents);
    }

    @Override
    public final String toString() {
        return "File{filename=" + this.filename + ", contents=" + java.util.Arrays.toString(this.contents) + "}";
    }
}
