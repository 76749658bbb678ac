package unnamed;

import java.util.HashMap;

/**
 * Starts a label map with its first entry, usually "type".
 */
public final class Hashing {

    public static HashMap<String, String> newMap(String key, String value) {
        HashMap<String, String> map = new HashMap<>();
        map.put(key, value);
        return map;
    }
}
