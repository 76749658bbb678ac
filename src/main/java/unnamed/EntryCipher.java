package unnamed;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Builds the 64-byte record of a label on the phone, with the body encrypted under the extra key
 * its protections give, ready to be written to the token as it is (type "DIRECT").
 */
public final class EntryCipher {
    private EntryCipher() {
    }

    /**
     * Same layering as NfcKeyStore.writeEntry: the 16-byte header stays clear and is the
     * associated data of the body's encryption; when the protections give no extra key the
     * record is returned as built.
     */
    public static byte[] encryptEntry(byte type, String label, byte[] data, BlockchainEntry protections) {
        byte[] record = NfcKeyStore.buildRecord(type, label, data);
        ArrayList keyBlocks = protections.buildPayload();
        if (keyBlocks == null || keyBlocks.isEmpty()) {
            return record;
        }
        byte[] key = new byte[0];
        for (Object block : keyBlocks) {
            byte[] part = (byte[]) block;
            byte[] joined = Arrays.copyOf(key, key.length + part.length);
            System.arraycopy(part, 0, joined, key.length, part.length);
            key = joined;
        }
        byte[] header = Arrays.copyOfRange(record, 0, 16);
        byte[] body = BlockCipher.encrypt(Arrays.copyOfRange(record, 16, 64), key, key, header);
        byte[] result = Arrays.copyOf(header, header.length + body.length);
        System.arraycopy(body, 0, result, header.length, body.length);
        return result;
    }
}
