package unnamed;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Record content of a BIP39 label, and removal of a decrypted or encrypted file.
 */
public final class Bip39Payload {

    /**
     * The record of a BIP39 label, as Bip39EntryProcessor reads it: the size code (words - 12) / 3,
     * then the entropy (the decoded "seed" entry of the map).
     */
    public static byte[] fromMap(Map<String, String> fields) {
        byte[] code = {(byte) ((Integer.parseInt(fields.get("size")) - 12) / 3)};
        return DialogUtils.concat(code, ByteToNatCodec.decodeString(fields.get("seed")));
    }

    /**
     * The label map of a BIP39 seed given by its words: "size" the word count, "seed" the entropy
     * in Base64, as Bip39EntryProcessor gives it. Invalid words throw IllegalArgumentException.
     */
    public static HashMap toMap(int size, String language, String[] words) {
        HashMap fields = MapUtils.mapOf("type", "BIP39");
        fields.put("size", String.valueOf(size));
        fields.put("seed", ByteToNatCodec.encode(ByteToNatCodec.LABEL_FLAGS, Bip39Languages.toEntropy(language, words)));
        return fields;
    }

    /** Deletes the file; a failed delete throws so the caller shows no "deleted" message. */
    public static void deleteFile(File file) throws IOException {
        if (!file.delete()) {
            throw new IOException("cannot delete " + file);
        }
    }
}
