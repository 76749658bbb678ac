package unnamed;

import java.io.IOException;

/**
 * Reader of a tag with a mailbox: pageSize bytes per page, dataSize bytes per mailbox exchange.
 */
public abstract class TagReaderBase {

    public int pageSize;
    public int dataSize;

    /** Whether the mailbox can be read now (from the tag's status bits). */
    public abstract Boolean isReadOnly() throws IOException;

    /** Whether the mailbox can be written now (from the tag's status bits). */
    public abstract Boolean isWritable() throws IOException;

    public abstract void connect() throws IOException;

    /** The status pages of the tag. */
    public abstract byte[] readData() throws IOException;

    /** The mailbox contents. */
    public abstract byte[] readSignature() throws IOException;

    /** Writes data into the mailbox. */
    public abstract void writeData(byte[] data) throws IOException;
}
