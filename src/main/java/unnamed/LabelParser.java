package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Reads the label parameters of a shared label packet (types 5 and 25): the 4-byte big-endian
 * type, then the label map as a UTF-8 JSON object of strings, as MapCodec.encodeMap writes it
 * ({"type":"PASS","label":...}).
 */
public final class LabelParser {
    private LabelParser() {
    }

    /**
     * The map after the 4 type bytes, every value as its text; null when the rest is no JSON
     * object.
     */
    public static HashMap parse(byte[] packet) {
        try {
            String json = new String(Arrays.copyOfRange(packet, 4, packet.length), StandardCharsets.UTF_8);
            JSONObject object = new JSONObject(json);
            HashMap<String, String> map = new HashMap<>();
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // JSON null stands for an absent value, so the key is left out.
                if (!object.isNull(key)) {
                    map.put(key, object.getString(key));
                }
            }
            return map;
        } catch (JSONException e) {
            return null;
        }
    }
}
