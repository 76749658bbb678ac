/*
 * Contract for writing byte data at a seekable position and then flushing it.
 */
package unnamed;

public interface ChunkWriter {

    void seek(long pos);

    void write(byte[] data, long length);

    void flush();
}
