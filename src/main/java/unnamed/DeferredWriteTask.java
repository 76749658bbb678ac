/*
 * Task that writes one ping through its owner's connection writer, passing true and the two stored
 * ints. An IOException from that write is handed to the connection's failConnection. runOnce
 * returns -1L either way.
 */
package unnamed;

import java.io.IOException;

public final class DeferredWriteTask extends NamedTask {
    public final Http2ReaderTask owner;
    public final int offset;
    public final int length;

    public DeferredWriteTask(String name, Http2ReaderTask http2ReaderTask, int offset, int length) {
        super(name, true);
        this.owner = http2ReaderTask;
        this.offset = offset;
        this.length = length;
    }

    @Override
    public final long runOnce() {
        ChannelWriter channelWriter = this.owner.connection;
        int offset = this.offset;
        int length = this.length;
        try {
            channelWriter.writer.ping(true, offset, length);
            return -1L;
        } catch (IOException e) {
            channelWriter.failConnection(e);
            return -1L;
        }
    }
}
