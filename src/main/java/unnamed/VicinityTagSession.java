package unnamed;

import android.nfc.Tag;

import com.lorrobex.NFC.DataDevice;

import java.math.BigInteger;
import java.util.Arrays;

/**
 * Password session with the token. Each password area of the memory (ChipLayout.addressOf) opens
 * with its own 32-bit password, derived from the token secret; the tag keeps an area open until it
 * leaves the field. The session also holds what the per-record keys of NfcKeyStore are built from:
 * the counter and nonce (from the tag UID) and the decrypted RF2PASS key, read once per session.
 */
public final class VicinityTagSession {

    public final NfcKeyStore keyStore;
    public final DataDevice device;
    public final Tag tag;
    /** Record-key nonce: the tag UID. */
    public byte[] nonce;
    /** Decrypted RF2PASS, filled on first use. */
    public byte[] passKey;

    public VicinityTagSession(NfcKeyStore keyStore, DataDevice device, Tag tag) {
        this.keyStore = keyStore;
        this.device = device;
        this.tag = tag;
        this.nonce = tag == null ? new byte[0] : tag.getId();
    }

    /** Password of area: the first 4 bytes of SHA-256(secret || area number + 1). */
    public static byte[] areaPassword(int area, byte[] secret) {
        byte[] data = Arrays.copyOf(secret, secret.length + 1);
        data[secret.length] = (byte) (area + 1);
        return Arrays.copyOf(AesUtils.sha256(data), 4);
    }

    /** Presents the password of area (password number area + 1); true when the tag accepts it. */
    public final boolean authenticate(int area, byte[] secret) {
        if (this.tag == null || secret == null) {
            return false;
        }
        return AesUtils.presentPassword(this.tag, area + 1, areaPassword(area, secret))[0] == 0;
    }

    /** First counter of the record cipher: the tag UID as an unsigned number, shifted 64 bits. */
    public final BigInteger getCounter() {
        return new BigInteger(1, this.nonce).shiftLeft(64);
    }

    /** The tag's GET SYSTEM INFO reply (UID, memory size, IC reference), as signed by its maker. */
    public final byte[] readTagInfo() {
        return AesUtils.readTagData(this.tag, this.device);
    }
}
