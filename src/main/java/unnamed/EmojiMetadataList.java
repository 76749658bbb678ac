package unnamed;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * The emoji metadata list of an emoji font: the root table of its flatbuffer (field 0 is the
 * version).
 */
public final class EmojiMetadataList extends FlatBufferTable {

    public EmojiMetadataList(ByteBuffer buffer) {
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        init(buffer.getInt(buffer.position()) + buffer.position(), buffer);
    }
}
