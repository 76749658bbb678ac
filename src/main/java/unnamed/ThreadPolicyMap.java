package unnamed;

import androidx.collection.ArrayMap;

/**
 * A small map of cached instances, kept in an ArrayMap.
 */
public final class ThreadPolicyMap extends ArrayMap {
}
