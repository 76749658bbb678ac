package standin;

import android.nfc.Tag;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the FullKey: the second NFC device that a token keeps as a FULLKEY label, a key
 * with its own PINs and settings. Its NFC front is an ST ISO 15693 tag like the token's, so it
 * answers the frames StToken answers; what the app's FullKey code sends it is PRESENT PASSWORD 1
 * with the FullKey's 4-byte number, which opens its mailbox until it leaves the field, then a
 * command written four bytes a block (WRITE SINGLE BLOCK) into the mailbox from block 0x60. The
 * first byte of a command is its length without the 4-byte trailer 55 33 11 22; when the block
 * that ends it is written, the FullKey runs it if the four bytes after its header are one of its
 * PINs, and refuses it (leaving it in the mailbox) otherwise:
 * <ul>
 * <li>08 01 00 00 PIN: unlocks the key;</li>
 * <li>14 01 00 kind PIN new-PIN reversed-new-PIN value: the PIN of that kind becomes new-PIN
 * (0x0B user, 0x04 admin, 0x13 temporary, for value seconds);</li>
 * <li>0C 01 00 setting PIN value: the setting takes the value (0x1A sleep time in seconds,
 * 0x1B lock mode, 0x1C colour, 0x1D a user slot deleted).</li>
 * </ul>
 * A new FullKey has its number, a user PIN and no settings.
 */
public class FullKey extends StToken {

    /** The first block of the mailbox. */
    public static final int MAILBOX = 0x60;

    private final Map<Integer, byte[]> pins = new HashMap<>();
    private final Map<Integer, Integer> settings = new HashMap<>();
    private boolean open;
    private boolean unlocked;

    /** A FullKey with the given UID (least significant byte first), 4-byte number and user PIN. */
    public FullKey(byte[] uid, byte[] number, String pin) {
        super(uid, new byte[][]{number, number, number});
        pins.put(0x0B, pin.getBytes());
    }

    /** Brings the FullKey into the field: its mailbox closes. */
    @Override
    public Tag tap() {
        open = false;
        return super.tap();
    }

    @Override
    public byte[] answer(byte[] frame) {
        if (frame.length < 4 || frame[1] != 0x21 && frame[1] != (byte) 0xB3) {
            return super.answer(frame);
        }
        if (frame[1] == (byte) 0xB3) {
            byte[] reply = super.answer(frame);
            open = reply[0] == 0 && frame[3] == 1;
            return reply;
        }
        boolean extended = (frame[0] & 0x08) != 0;
        int block = (frame[2] & 0xFF) | (extended ? (frame[3] & 0xFF) << 8 : 0);
        int data = extended ? 4 : 3;
        if (!open || block < MAILBOX || frame.length < data + BLOCK_SIZE) {
            return super.answer(frame);
        }
        program(block, Arrays.copyOfRange(frame, data, data + BLOCK_SIZE));
        int length = (dump(MAILBOX, 1)[0] & 0xFF) + 4;
        if (length % BLOCK_SIZE == 0 && block == MAILBOX + length / BLOCK_SIZE - 1) {
            run(dump(MAILBOX, length));
        }
        return new byte[]{0};
    }

    private void run(byte[] command) {
        int length = command.length;
        byte[] pin = Arrays.copyOfRange(command, 4, 8);
        if (length < 12 || !Arrays.equals(Arrays.copyOfRange(command, length - 4, length), new byte[]{0x55, 0x33, 0x11, 0x22})
                || pins.values().stream().noneMatch(p -> Arrays.equals(p, pin))) {
            return;
        }
        int code = command[3] & 0xFF;
        if (command[0] == 0x08) {
            unlocked = true;
        } else if (command[0] == 0x14 && length == 24) {
            byte[] newPin = Arrays.copyOfRange(command, 8, 12);
            byte[] reversed = {command[15], command[14], command[13], command[12]};
            if (Arrays.equals(newPin, reversed)) {
                pins.put(code, newPin);
                settings.put(code, ByteBuffer.wrap(command, 16, 4).getInt());
            }
        } else if (command[0] == 0x0C && length == 16) {
            settings.put(code, ByteBuffer.wrap(command, 8, 4).getInt());
        }
    }

    /** The PIN of the kind given (0x0B user, 0x04 admin, 0x13 temporary), null when it has none. */
    public String pin(int kind) {
        return pins.containsKey(kind) ? new String(pins.get(kind)) : null;
    }

    /** The value of a setting (or of a PIN kind: its seconds), null when none was set. */
    public Integer setting(int code) {
        return settings.get(code);
    }

    /** Whether a PIN block has unlocked the key. */
    public boolean unlocked() {
        return unlocked;
    }
}
