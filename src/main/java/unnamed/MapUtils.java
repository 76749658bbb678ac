package unnamed;

import java.util.HashMap;

/** Map helpers for the records read from the token. */
public final class MapUtils {

    private MapUtils() {
    }

    /** A new HashMap holding key = value. */
    public static HashMap mapOf(String key, String value) {
        HashMap map = new HashMap<>();
        map.put(key, value);
        return map;
    }
}
