package unnamed;

import java.util.Arrays;
import java.util.HashMap;

/**
 * Reads the body of a shared SYMMETRIC_ENCRYPTION label (package label type 11), laid out as the
 * token stores a symmetric key: key (21 bytes), salt (11), id (8) and block chain (8), each given
 * back in URL-safe Base64 without padding or wrapping.
 */
public final class EntryReader {

    public static HashMap readType11(byte[] body) {
        HashMap key = new HashMap();
        key.put("type", "SYMMETRIC_ENCRYPTION");
        key.put("key", AesUtils.encodeBase64(11, Arrays.copyOfRange(body, 0, 21)));
        key.put("salt", AesUtils.encodeBase64(11, Arrays.copyOfRange(body, 21, 32)));
        key.put("id", AesUtils.encodeBase64(11, Arrays.copyOfRange(body, 32, 40)));
        key.put("blockChain", AesUtils.encodeBase64(11, Arrays.copyOfRange(body, 40, 48)));
        return key;
    }
}
