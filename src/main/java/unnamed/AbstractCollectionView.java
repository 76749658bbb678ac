/*
 * Presents the keys of a multimap's backing map as a set, so size, membership and iteration come
 * straight from map and follow later changes to it. Both removal paths keep multimap.totalSize in
 * step by subtracting the count of the key's value collection and then clearing that collection,
 * so anyone still holding it sees it empty.
 */
package unnamed;

import java.util.AbstractSet;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

/**
 * The keys of a multimap, over map (all keys or a range of them; Guava's
 * AbstractMapBasedMultimap.KeySet). Removing a key drops all its values from multimap.totalSize.
 */
public class AbstractCollectionView extends AbstractSet {
    public final MapBase multimap;
    public final Map map;

    public AbstractCollectionView(MapBase multimap, Map map) {
        this.multimap = multimap;
        this.map = map;
    }

    @Override
    public int size() {
        return map.size();
    }

    @Override
    public boolean contains(Object key) {
        return map.containsKey(key);
    }

    @Override
    public Iterator iterator() {
        final Iterator entries = map.entrySet().iterator();
        return new Iterator() {
            Map.Entry entry;

            @Override
            public boolean hasNext() {
                return entries.hasNext();
            }

            @Override
            public Object next() {
                entry = (Map.Entry) entries.next();
                return entry.getKey();
            }

            @Override
            public void remove() {
                // The collection is taken from the entry last returned by next, so the amount
                // subtracted is that key's current value count.
                Collection values = (Collection) entry.getValue();
                entries.remove();
                multimap.totalSize -= values.size();
                values.clear();
                entry = null;
            }
        };
    }

    @Override
    public boolean remove(Object key) {
        // An absent key gives null and leaves totalSize unchanged; a key mapped to an empty
        // collection is still dropped from map but reports false, because count is 0.
        Collection values = (Collection) map.remove(key);
        if (values == null) {
            return false;
        }
        int count = values.size();
        values.clear();
        multimap.totalSize -= count;
        return count > 0;
    }
}
