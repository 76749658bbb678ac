package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Writes a label map as the body of a shared label packet: a UTF-8 JSON object with the text of
 * each value ({"type":"PASS","label":...}). The callers put the 4-byte type in front;
 * LabelParser.parse reads it back.
 */
public final class MapCodec {
    private MapCodec() {
    }

    /** The map as a UTF-8 JSON object of strings; a null value is written as JSON null. */
    public static byte[] encodeMap(Map map) {
        try {
            JSONObject object = new JSONObject();
            for (Object item : map.entrySet()) {
                Map.Entry entry = (Map.Entry) item;
                object.put(String.valueOf(entry.getKey()), entry.getValue() == null ? JSONObject.NULL : String.valueOf(entry.getValue()));
            }
            return object.toString().getBytes(StandardCharsets.UTF_8);
        } catch (JSONException e) {
            return null;
        }
    }
}
