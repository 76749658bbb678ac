package unnamed;

import java.util.HashMap;

/**
 * BIP39 record payload: [size code 0..4] || entropy of 16 + 4 * code bytes (12 + 3 * code words).
 * The map gives "size" as the word count and "seed" as lower-case hex.
 */
public final class Bip39EntryProcessor {

    private Bip39EntryProcessor() {
    }

    public static HashMap parse(byte[] content) {
        int code = content[0];
        if (code < 0 || code > 4 || content.length < 1 + 16 + 4 * code) {
            return null;
        }
        StringBuilder seed = new StringBuilder();
        for (int i = 1; i <= 16 + 4 * code; i++) {
            seed.append(String.format("%02x", content[i] & 255));
        }
        HashMap fields = MapUtils.mapOf("type", "BIP39");
        fields.put("size", String.valueOf(12 + 3 * code));
        fields.put("seed", seed.toString());
        return fields;
    }
}
