package unnamed;

import android.util.Base64;

import java.util.HashMap;

/** IOTA record payload: the 48 seed bytes; the map gives "seed" as URL-safe Base64. */
public final class IotaEntryProcessor {

    private IotaEntryProcessor() {
    }

    public static HashMap parse(byte[] content) {
        HashMap fields = MapUtils.mapOf("type", "IOTA");
        fields.put("seed", Base64.encodeToString(content, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP));
        return fields;
    }
}
