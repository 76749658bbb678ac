package unnamed;

import java.util.AbstractMap;
import java.util.Set;

/**
 * Read-only map (island copy of Guava's ImmutableMap, bidirectional form): the entry and key sets
 * are built once by the subclass and cached; put throws as in AbstractMap.
 */
public abstract class ImmutableMap extends AbstractMap {
    public transient ImmutableSet entrySet;
    public transient ImmutableSet keySet;

    public abstract ImmutableSet createEntrySet();

    public abstract ImmutableSet createKeySet();

    public abstract void ensureInitialized();

    /**
     * The same mapping from values to keys.
     */
    public abstract ImmutableMap inverse();

    @Override
    public Set entrySet() {
        ImmutableSet result = entrySet;
        if (result == null) {
            result = createEntrySet();
            entrySet = result;
        }
        return result;
    }

    @Override
    public Set keySet() {
        ImmutableSet result = keySet;
        if (result == null) {
            result = createKeySet();
            keySet = result;
        }
        return result;
    }
}
