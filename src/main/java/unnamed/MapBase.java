package unnamed;

import java.util.Map;

/**
 * Multimap kept as a map from each key to the collection of its values (island copy of Guava's
 * AbstractMapBasedMultimap). totalSize counts the values over all keys; the wrapped collections
 * keep it current.
 */
public abstract class MapBase {
    public final Map map;
    public transient int totalSize;

    public MapBase(Map map) {
        this.map = map;
    }
}
