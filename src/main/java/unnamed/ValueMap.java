/*
 * Holds the caller's map by reference; the static block only looks up a logger.
 */
package unnamed;

import java.util.Map;
import java.util.logging.Logger;

public final class ValueMap {
    public static final int VERSION = 0;

    static {
        Logger.getLogger(ValueMap.class.getName());
    }

    public final Map values;

    public ValueMap(Map values) {
        this.values = values;
    }
}
