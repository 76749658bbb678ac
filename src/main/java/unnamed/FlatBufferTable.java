package unnamed;

import java.nio.ByteBuffer;

/**
 * A table of a flatbuffer: position is where the table starts in buffer; offset gives the
 * position of a field relative to it (0 when the table has no such field).
 */
public class FlatBufferTable {
    public ByteBuffer buffer;
    public int position;
    public int vtableStart;
    public int vtableSize;

    public final void init(int position, ByteBuffer buffer) {
        this.buffer = buffer;
        this.position = position;
        this.vtableStart = position - buffer.getInt(position);
        this.vtableSize = buffer.getShort(this.vtableStart);
    }

    /** vtableOffset is 4 for the first field, 6 for the second, and so on. */
    public final int offset(int vtableOffset) {
        return vtableOffset < this.vtableSize ? this.buffer.getShort(this.vtableStart + vtableOffset) : 0;
    }
}
