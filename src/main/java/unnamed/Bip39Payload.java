package unnamed;

import java.io.File;
import java.io.IOException;
import java.util.Map;

/**
 * Record content of a BIP39 label, and removal of a decrypted or encrypted file.
 */
public final class Bip39Payload {

    /** The record holds the seed bytes: the decoded "seed" entry of the map, as for IOTA. */
    public static byte[] fromMap(Map<String, String> fields) {
        return ByteToNatCodec.decodeString(fields.get("seed"));
    }

    /** Deletes the file; a failed delete throws so the caller shows no "deleted" message. */
    public static void deleteFile(File file) throws IOException {
        if (!file.delete()) {
            throw new IOException("cannot delete " + file);
        }
    }
}
