package unnamed;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayDeque;

/**
 * Managing input streams
 */
public abstract class StreamUtils
{
    /**
     * Largest array size without risking overflow while allocating
     */
    private static final int LARGEST_BUFFER_SIZE = Integer.MAX_VALUE - 8;

    /**
     * Initial buffer size
     */
    private static final int INITIAL_BUFFER_SIZE = 8192;

    /**
     * Initial capacity of the queue holding the buffers
     */
    private static final int BUFFER_COUNT = 20;

    static
    {
        new NullStream();
    }

    /**
     * Reads all the bytes from the current file input stream
     *
     * @param stream Input stream to read
     * @return A byte array containing all the bytes of the file
     * @throws IOException If reading from the stream fails
     */
    public static byte[] readAllBytes(FileInputStream stream) throws IOException
    {
        // Reads into a chain of growing buffers and joins them once at the end. The first buffer
        // holds 8192 bytes and each next one doubles, via clampCapacity. For example, 20000 bytes
        // fill 8192 plus 11808 of a 16384 buffer. An empty stream gives a zero-length array.
        int bufLen = INITIAL_BUFFER_SIZE;
        int totalLen = 0;
        ArrayDeque<byte[]> bufList = new ArrayDeque<>(BUFFER_COUNT);

        while (totalLen < LARGEST_BUFFER_SIZE)
        {
            // The last buffer is trimmed so the total never passes LARGEST_BUFFER_SIZE.
            int targetLen = Math.min(bufLen, LARGEST_BUFFER_SIZE - totalLen);
            // Create new buffer
            byte[] newBuf = new byte[targetLen];
            bufList.add(newBuf);

            int pos = 0;

            // Fill a buffer
            while (pos < targetLen)
            {
                // read may return fewer bytes than asked, so this loops until the buffer is full
                // or the stream ends.
                int numByte = stream.read(newBuf, pos, targetLen - pos);

                if (numByte == -1)
                {
                    // End of stream
                    byte[] result = new byte[totalLen];
                    int offset = 0;
                    int remaining = totalLen;

                    // Copy the contents of the buffers to the result array
                    while (remaining > 0)
                    {
                        byte[] buf = bufList.remove();

                        // Buffers come out in the order they were filled; only the last can be
                        // partly filled.
                        int cnt = Math.min(remaining, buf.length);

                        System.arraycopy(buf, 0, result, offset, cnt);

                        offset += cnt;
                        remaining -= cnt;
                    }

                    return result;
                }
                pos += numByte;
                totalLen += numByte;
            }

            // Increase buffer size
            bufLen = ByteCompare.clampCapacity(2L * bufLen);
        }

        // The stream still has data beyond the largest array size
        if (stream.read() != -1)
        {
            throw new OutOfMemoryError("input is too large to fit in a byte array");
        }

        byte[] result = new byte[LARGEST_BUFFER_SIZE];
        int offset = 0;
        int remaining = LARGEST_BUFFER_SIZE;

        // Copy the contents of the buffers to the result array
        while (remaining > 0)
        {
            byte[] buf = bufList.remove();

            int cnt = Math.min(remaining, buf.length);

            System.arraycopy(buf, 0, result, offset, cnt);

            offset += cnt;
            remaining -= cnt;
        }

        return result;
    }
}
