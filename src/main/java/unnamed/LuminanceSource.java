package unnamed;

import android.nfc.Tag;

import java.io.IOException;

/**
 * A mailbox session with an NFC-A device (the EviKeyboard): blocks of blockSize bytes are written
 * when the device is ready to take one and read when it has one waiting. Hands on to the tag's
 * NfcTagReader.
 */
public final class LuminanceSource {
    public final NfcTagReader reader;
    public final int blockSize;

    public LuminanceSource(NfcTagReader reader) {
        this.reader = reader;
        this.blockSize = reader.dataSize;
    }

    public static LuminanceSource forTag(Tag tag) throws IOException {
        return new LuminanceSource(new NfcTagReader(tag));
    }

    public final void connect() throws IOException {
        this.reader.connect();
    }

    /** Whether the device can take the next block. */
    public final boolean isReady() throws IOException {
        return this.reader.isWritable();
    }

    /** Whether the device has a block waiting to be read. */
    public final boolean hasData() throws IOException {
        return this.reader.isReadOnly();
    }

    /** The block in the mailbox. */
    public final byte[] read() throws IOException {
        return this.reader.readSignature();
    }

    /** Puts one block into the mailbox. */
    public final void write(byte[] block) throws IOException {
        this.reader.writeData(block);
    }

    public final void close() throws IOException {
        this.reader.transport.nfcA.close();
    }
}
