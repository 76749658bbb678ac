/*
 * Holds a MessageDigest and a byte count on a ContentRef built with a null application; written
 * starts false and is not set here.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.MessageDigest;

public final class DigestSink extends ContentRef
{
    public final MessageDigest digest;
    public final int byteCount;

    public boolean written;

    public DigestSink(MessageDigest digest, int byteCount)
    {
        super((ApplicationBase) null);

        ByteBuffer.allocate(Long.BYTES)
            .order(ByteOrder.LITTLE_ENDIAN);

        this.digest = digest;
        this.byteCount = byteCount;
    }
}
