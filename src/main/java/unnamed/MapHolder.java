/*
 * Holds the given HashMap by reference and exposes it as a final Map field.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class MapHolder {
	public final Map map;

	public MapHolder(HashMap hashMap) {
		this.map = hashMap;
	}
}
