/*
 * Receives byte chunks, each with a long position, followed by close2.
 */
package unnamed;

public interface ChunkSink {

    void write(byte[] chunk, long position);

    void close2();
}
