package unnamed;

import android.nfc.FormatException;
import android.nfc.Tag;
import android.nfc.tech.NfcA;

import java.io.IOException;

/**
 * NfcA commands of a tag whose memory is split in sectors: the last command and reply, and state,
 * the sector selected (0 after connecting).
 */
public final class Transport {

    public final NfcA nfcA;
    public byte[] command;
    public byte[] response;
    public int state;

    public Transport(Tag tag) {
        this.nfcA = NfcA.get(tag);
        this.state = 0;
    }

    /**
     * SECTOR SELECT (C2 FF, then the sector number and three zero bytes) unless sector is already
     * selected. The tag acknowledges the second packet by keeping silent, so its timeout is the
     * success.
     */
    public final void sendOpcode(byte sector) throws IOException {
        if (this.state == sector) {
            return;
        }
        this.command = new byte[]{(byte) 0xC2, (byte) 0xFF};
        this.response = this.nfcA.transceive(this.command);
        this.command = new byte[]{sector, 0, 0, 0};
        int timeout = this.nfcA.getTimeout();
        this.nfcA.setTimeout(20);
        try {
            this.response = this.nfcA.transceive(this.command);
        } catch (IOException passiveAck) {
            this.response = new byte[0];
        }
        this.nfcA.setTimeout(timeout);
        this.state = sector;
    }

    /** READ (30) of the four pages (16 bytes) from page. */
    public final byte[] readPages(byte page) throws IOException, FormatException {
        this.command = new byte[]{(byte) 0x30, page};
        this.response = this.nfcA.transceive(this.command);
        if (this.response == null || this.response.length < 16) {
            throw new FormatException("Short page read");
        }
        return this.response;
    }
}
