package unnamed;

import android.nfc.Tag;
import android.nfc.tech.NfcV;

import com.lorrobex.NFC.DataDevice;

import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * ISO 15693 commands for the token (an ST vicinity tag) and the symmetric helpers the token data
 * is sealed with.
 *
 * Frames are sent unaddressed at high data rate (flags 0x02). When the tag uses 2-byte block
 * numbers (DataDevice.extendedAddress) the protocol-extension flag is added (flags 0x0A) and the
 * block number follows the command code least significant byte first. Every reply is the tag's
 * [flags][data]: flags 0x00 = success, 0x01 followed by the ISO 15693 error code otherwise. When the
 * tag does not answer, the reply is {0x01}.
 */
public final class AesUtils {

    /** ISO 15693 request flags: high data rate. */
    public static final byte FLAGS = 0x02;
    /** ISO 15693 request flags: high data rate and protocol extension (2-byte block numbers). */
    public static final byte FLAGS_EXTENDED = 0x0A;

    public static final byte READ_SINGLE_BLOCK = 0x20;
    public static final byte WRITE_SINGLE_BLOCK = 0x21;
    public static final byte READ_MULTIPLE_BLOCKS = 0x23;
    public static final byte GET_SYSTEM_INFO = 0x2B;
    /** ST custom command: present a 32-bit password. */
    public static final byte PRESENT_PASSWORD = (byte) 0xB3;
    /** IC manufacturer code of STMicroelectronics, sent after a custom command code. */
    public static final byte ST_MANUFACTURER = 0x02;

    private static final byte[] NO_ANSWER = {1};

    private AesUtils() {
    }

    /**
     * Sends one frame through NfcV and returns the tag's reply, or {0x01} when the tag can't be
     * reached.
     */
    public static byte[] transceive(Tag tag, byte[] frame) {
        NfcV nfcV = NfcV.get(tag);
        if (nfcV == null) {
            return NO_ANSWER;
        }
        try {
            nfcV.connect();
            byte[] reply = nfcV.transceive(frame);
            return reply == null || reply.length == 0 ? NO_ANSWER : reply;
        } catch (Exception e) {
            return NO_ANSWER;
        } finally {
            try {
                nfcV.close();
            } catch (Exception ignored) {
            }
        }
    }

    /** Request flags and block number bytes (LSB first) for the addressing mode of device. */
    private static byte[] header(byte command, byte[] blockAddress, DataDevice device) {
        if (device != null && device.extendedAddress) {
            return new byte[]{FLAGS_EXTENDED, command, blockAddress[1], blockAddress[0]};
        }
        return new byte[]{FLAGS, command, blockAddress[1]};
    }

    /**
     * GET SYSTEM INFO (0x2B). Asked first with the protocol-extension flag (tags with 2-byte block
     * numbers answer the 2-byte memory size); a tag that refuses it is asked again without. Sets
     * device.extendedAddress to the form that was answered; the reply goes to
     * DataDevice.parseTagData.
     */
    public static byte[] readTagData(Tag tag, DataDevice device) {
        byte[] reply = transceive(tag, new byte[]{FLAGS_EXTENDED, GET_SYSTEM_INFO});
        if (reply[0] == 0 && reply.length >= 15) {
            device.extendedAddress = true;
            return reply;
        }
        device.extendedAddress = false;
        return transceive(tag, new byte[]{FLAGS, GET_SYSTEM_INFO});
    }

    /** READ SINGLE BLOCK (0x20) of the block numbered blockAddress (2 bytes, big-endian). */
    public static byte[] readSingleBlock(Tag tag, byte[] blockAddress, DataDevice device) {
        return transceive(tag, header(READ_SINGLE_BLOCK, blockAddress, device));
    }

    /** READ MULTIPLE BLOCKS (0x23) of the 16 blocks (64 bytes) from blockAddress. */
    public static byte[] readMultipleBlocks(Tag tag, DataDevice device, byte[] blockAddress) {
        return readBlockRange((byte) 16, tag, device, blockAddress);
    }

    /** READ MULTIPLE BLOCKS (0x23) of count blocks from blockAddress; the frame carries count - 1. */
    public static byte[] readBlockRange(byte count, Tag tag, DataDevice device, byte[] blockAddress) {
        return transceive(tag, concat(header(READ_MULTIPLE_BLOCKS, blockAddress, device),
                new byte[]{(byte) (count - 1)}));
    }

    /** WRITE SINGLE BLOCK (0x21) of 4 bytes at blockAddress. */
    public static byte[] writeSingleBlock(Tag tag, byte[] blockAddress, byte[] data, DataDevice device) {
        return transceive(tag, concat(header(WRITE_SINGLE_BLOCK, blockAddress, device),
                Arrays.copyOf(data, 4)));
    }

    /**
     * PRESENT PASSWORD (ST custom command 0xB3, manufacturer 0x02): opens the memory that
     * password number guards (1..3) until the tag leaves the field. The reply is {0x00} when the
     * 4-byte password matches.
     */
    public static byte[] presentPassword(Tag tag, int number, byte[] password) {
        return transceive(tag, concat(new byte[]{FLAGS, PRESENT_PASSWORD, ST_MANUFACTURER, (byte) number},
                Arrays.copyOf(password, 4)));
    }

    /** Unlocks a FullKey device with its 4-byte number (password 1). */
    public static byte[] verifyPassword(Tag tag, byte[] number) {
        return presentPassword(tag, 1, number);
    }

    private static byte[] concat(byte[] first, byte[] second) {
        byte[] result = Arrays.copyOf(first, first.length + second.length);
        System.arraycopy(second, 0, result, first.length, second.length);
        return result;
    }

    /** SHA-256 of data, or null when the digest is unavailable. */
    public static byte[] sha256(byte[] data) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(data);
        } catch (Exception e) {
            return null;
        }
    }

    /** SHA-256 of data, kept as a 32-byte HashKey. */
    public static HashKey hashPassword(byte[] data) {
        return new HashKey(sha256(data));
    }

    /** Per-record key input: the session nonce followed by the record index (4 bytes, big-endian). */
    public static byte[] encodeIndex(int index, byte[] nonce) {
        return concat(nonce, NfcKeyStore.intToBytes(index, 4));
    }

    /**
     * AES-256/CTR, length preserving: the key is SHA-256(key || salt), the first counter block is
     * iv right-aligned in 16 bytes (longer values keep their last 16 bytes).
     */
    public static byte[] encrypt(byte[] iv, byte[] salt, byte[] key, byte[] data) {
        return ctr(Cipher.ENCRYPT_MODE, iv, salt, key, data);
    }

    /** Inverse of encrypt. */
    public static byte[] decrypt(byte[] iv, byte[] salt, byte[] key, byte[] data) {
        return ctr(Cipher.DECRYPT_MODE, iv, salt, key, data);
    }

    private static byte[] ctr(int mode, byte[] iv, byte[] salt, byte[] key, byte[] data) {
        if (iv == null || salt == null || key == null || data == null) {
            return null;
        }
        try {
            byte[] counter = new byte[16];
            int n = Math.min(16, iv.length);
            System.arraycopy(iv, iv.length - n, counter, 16 - n, n);
            Cipher cipher = Cipher.getInstance("AES/CTR/NoPadding");
            cipher.init(mode, new SecretKeySpec(sha256(concat(key, salt)), "AES"),
                    new IvParameterSpec(counter));
            return cipher.doFinal(data);
        } catch (Exception e) {
            return null;
        }
    }
}
