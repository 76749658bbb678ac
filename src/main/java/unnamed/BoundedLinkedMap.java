package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Access-ordered map that drops its least recently used entry once it holds more than the
 * holder's size entries.
 */
public final class BoundedLinkedMap extends LinkedHashMap<Object, Object> {
    public final AlertBuilderHolder holder;

    public BoundedLinkedMap(AlertBuilderHolder holder, int capacity) {
        super(capacity, 0.75f, true);
        this.holder = holder;
    }

    @Override
    protected boolean removeEldestEntry(Map.Entry<Object, Object> eldest) {
        return size() > this.holder.size;
    }
}
