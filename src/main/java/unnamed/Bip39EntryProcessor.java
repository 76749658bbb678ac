package unnamed;

import java.util.Arrays;
import java.util.HashMap;

/**
 * BIP39 record payload: [size code 0..4] || entropy of 16 + 4 * code bytes (12 + 3 * code words).
 * The map gives "size" as the word count and "seed" as the entropy in Base64
 * (ByteToNatCodec.LABEL_FLAGS), the form the label maps keep their binary values in.
 */
public final class Bip39EntryProcessor {

    private Bip39EntryProcessor() {
    }

    public static HashMap parse(byte[] content) {
        int code = content[0];
        if (code < 0 || code > 4 || content.length < 1 + 16 + 4 * code) {
            return null;
        }
        HashMap fields = MapUtils.mapOf("type", "BIP39");
        fields.put("size", String.valueOf(12 + 3 * code));
        fields.put("seed", ByteToNatCodec.encode(ByteToNatCodec.LABEL_FLAGS, Arrays.copyOfRange(content, 1, 17 + 4 * code)));
        return fields;
    }
}
