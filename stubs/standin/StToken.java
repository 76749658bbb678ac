package standin;

import android.nfc.Tag;
import android.os.Bundle;

import java.util.Arrays;

/**
 * Stand-in for the NFC token: an ST ISO 15693 tag (vicinity, NfcV) with 2048 blocks of 4 bytes
 * and three password areas, as the app's command layer (AesUtils) addresses it. It plays the tag
 * side of the tag service behind android.nfc.Tag (TagService), so the app's own NfcV transceive
 * calls reach it under Robolectric, and answers each ISO 15693 frame from its memory:
 * GET SYSTEM INFO (0x2B), READ SINGLE BLOCK (0x20), READ MULTIPLE BLOCKS (0x23), WRITE SINGLE
 * BLOCK (0x21) and ST's PRESENT PASSWORD (0xB3). Each area is read- and write-protected until its
 * password has been presented while the tag is in the field; {@link #tap()} brings it into the
 * field anew. A new token holds zeros, its passwords and what its maker {@link #program}s.
 */
public class StToken extends TagService {

    public static final int BLOCKS = 2048;
    public static final int BLOCK_SIZE = 4;
    /** First block of each password area (area n opens with password n + 1). */
    private static final int[] AREA_START = {0, 64, 2016};

    private static final byte FLAG_ERROR = 0x01;
    private static final byte FLAG_PROTOCOL_EXTENSION = 0x08;
    private static final byte ERROR_NOT_SUPPORTED = 0x01;
    private static final byte ERROR_UNKNOWN = 0x0F;
    private static final byte ERROR_BLOCK_NOT_AVAILABLE = 0x10;
    private static final byte ERROR_BLOCK_LOCKED = 0x12;
    private static final byte ERROR_READ_PROTECTED = 0x15;
    private static final int TECH_NFC_V = 5;

    /** The UID as android.nfc.Tag gives it: least significant byte first. */
    private final byte[] uid;
    private final byte[] memory = new byte[BLOCKS * BLOCK_SIZE];
    private final byte[][] passwords;
    private final boolean[] open = new boolean[AREA_START.length];

    /**
     * A token with the given UID (least significant byte first, E0 02 ... as the last two bytes
     * for an ST tag) and its three 4-byte area passwords.
     */
    public StToken(byte[] uid, byte[][] passwords) {
        super(TECH_NFC_V);
        this.uid = uid.clone();
        this.passwords = new byte[AREA_START.length][];
        for (int i = 0; i < AREA_START.length; i++) {
            this.passwords[i] = Arrays.copyOf(passwords[i], 4);
        }
    }

    /** Writes bytes into the memory from the block given, as the maker's programmer does. */
    public void program(int block, byte[] data) {
        System.arraycopy(data, 0, memory, block * BLOCK_SIZE, data.length);
    }

    /** The bytes of the memory from the block given, for a look from outside the field. */
    public byte[] dump(int block, int length) {
        return Arrays.copyOfRange(memory, block * BLOCK_SIZE, block * BLOCK_SIZE + length);
    }

    /** The UID as android.nfc.Tag gives it, read off the token without bringing it into the field. */
    public byte[] uid() {
        return uid.clone();
    }

    /** Brings the token into the field: every area closes, and a new Tag stands for this tap. */
    public Tag tap() {
        Arrays.fill(open, false);
        Bundle extras = new Bundle();
        extras.putByte("respflags", (byte) 0);
        extras.putByte("dsfid", (byte) 0);
        return tag(uid, extras);
    }

    /** The answer of the tag to one request frame. */
    @Override
    public byte[] answer(byte[] frame) {
        if (frame.length < 2) {
            return error(ERROR_NOT_SUPPORTED);
        }
        boolean extended = (frame[0] & FLAG_PROTOCOL_EXTENSION) != 0;
        switch (frame[1]) {
            case 0x2B:
                return systemInfo(extended);
            case 0x20:
            case 0x23:
            case 0x21: {
                int addressLength = extended ? 2 : 1;
                if (frame.length < 2 + addressLength) {
                    return error(ERROR_UNKNOWN);
                }
                int block = (frame[2] & 0xFF) | (extended ? (frame[3] & 0xFF) << 8 : 0);
                int rest = 2 + addressLength;
                if (frame[1] == 0x21) {
                    return frame.length < rest + BLOCK_SIZE ? error(ERROR_UNKNOWN)
                            : write(block, Arrays.copyOfRange(frame, rest, rest + BLOCK_SIZE));
                }
                int count = frame[1] == 0x23 && frame.length > rest ? (frame[rest] & 0xFF) + 1 : 1;
                return read(block, count);
            }
            case (byte) 0xB3:
                return frame.length < 8 || frame[2] != 0x02 ? error(ERROR_UNKNOWN)
                        : presentPassword(frame[3], Arrays.copyOfRange(frame, 4, 8));
            default:
                return error(ERROR_NOT_SUPPORTED);
        }
    }

    private byte[] systemInfo(boolean extended) {
        if (!extended) {
            // the memory size does not fit the one-byte form
            return error(ERROR_UNKNOWN);
        }
        byte[] reply = new byte[16];
        reply[1] = 0x0F;
        System.arraycopy(uid, 0, reply, 2, 8);
        reply[12] = (byte) ((BLOCKS - 1) & 0xFF);
        reply[13] = (byte) ((BLOCKS - 1) >> 8);
        reply[14] = BLOCK_SIZE - 1;
        reply[15] = uid[5];
        return reply;
    }

    private byte[] read(int block, int count) {
        if (block + count > BLOCKS) {
            return error(ERROR_BLOCK_NOT_AVAILABLE);
        }
        for (int b = block; b < block + count; b++) {
            if (!open[area(b)]) {
                return error(ERROR_READ_PROTECTED);
            }
        }
        byte[] reply = new byte[1 + count * BLOCK_SIZE];
        System.arraycopy(memory, block * BLOCK_SIZE, reply, 1, count * BLOCK_SIZE);
        return reply;
    }

    private byte[] write(int block, byte[] data) {
        if (block >= BLOCKS) {
            return error(ERROR_BLOCK_NOT_AVAILABLE);
        }
        if (!open[area(block)]) {
            return error(ERROR_BLOCK_LOCKED);
        }
        System.arraycopy(data, 0, memory, block * BLOCK_SIZE, BLOCK_SIZE);
        return new byte[]{0};
    }

    private byte[] presentPassword(int number, byte[] password) {
        if (number < 1 || number > passwords.length || !Arrays.equals(passwords[number - 1], password)) {
            return error(ERROR_UNKNOWN);
        }
        open[number - 1] = true;
        return new byte[]{0};
    }

    private static int area(int block) {
        int area = 0;
        for (int i = 0; i < AREA_START.length; i++) {
            if (block >= AREA_START[i]) {
                area = i;
            }
        }
        return area;
    }

    private static byte[] error(byte code) {
        return new byte[]{FLAG_ERROR, code};
    }
}
