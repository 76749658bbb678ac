/*
 * Declares a byte source that is both an okio Source and an NIO ReadableByteChannel. It exposes
 * its backing buffer, end-of-data checks and a peek stream, plus reads of lines, strings, byte
 * strings and big and small integers, and skips. Each read is declared to throw EOFException when
 * the data runs short.
 */
package unnamed;

import java.io.EOFException;
import java.nio.channels.ReadableByteChannel;

import okio.ByteString;
import okio.Source;

/**
 * A source of bytes that can be read as strings and numbers.
 */
public interface ByteSource extends Source, ReadableByteChannel {

    Buffer2 buffer();

    boolean exhausted();

    void require(long byteCount) throws EOFException;

    SourceInputStream peek();

    String readUtf8Line() throws EOFException;
    String readUtf8(long byteCount) throws EOFException;
    ByteString readByteString(long byteCount) throws EOFException;
    byte readByte() throws EOFException;
    short readShort() throws EOFException;
    int readInt() throws EOFException;
    long readLong() throws EOFException;
    void skip(long byteCount) throws EOFException;
}
