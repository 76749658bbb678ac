package unnamed;

import java.util.AbstractCollection;
import java.util.Collection;
import java.util.ConcurrentModificationException;
import java.util.Iterator;

/**
 * The values of one multimap key (Guava's AbstractMapBasedMultimap.WrappedCollection). Changes go
 * to delegate and keep owner.totalSize current; the key leaves the map when its collection empties
 * and comes back when it fills. A sub-view names the collection it was cut from as ancestor.
 */
public class WrappedCollection extends AbstractCollection {
    public final MapBase owner;
    public final Object key;
    public Collection delegate;
    public final WrappedCollection ancestor;
    public final Collection ancestorDelegate;

    public WrappedCollection(MapBase owner, Object key, Collection delegate, WrappedCollection ancestor) {
        this.owner = owner;
        this.key = key;
        this.delegate = delegate;
        this.ancestor = ancestor;
        this.ancestorDelegate = ancestor == null ? null : ancestor.delegate;
    }

    /**
     * An emptied collection may have been replaced in the map by a new one for the same key; this
     * picks the current one up.
     */
    public final void refreshIfEmpty() {
        if (ancestor != null) {
            ancestor.refreshIfEmpty();
            if (ancestor.delegate != ancestorDelegate) {
                throw new ConcurrentModificationException();
            }
        } else if (delegate.isEmpty()) {
            Collection current = (Collection) owner.map.get(key);
            if (current != null) {
                delegate = current;
            }
        }
    }

    public final void removeIfEmpty() {
        if (ancestor != null) {
            ancestor.removeIfEmpty();
        } else if (delegate.isEmpty()) {
            owner.map.remove(key);
        }
    }

    public final void addToMap() {
        if (ancestor != null) {
            ancestor.addToMap();
        } else {
            owner.map.put(key, delegate);
        }
    }

    @Override
    public int size() {
        refreshIfEmpty();
        return delegate.size();
    }

    @Override
    public Iterator iterator() {
        refreshIfEmpty();
        final Iterator values = delegate.iterator();
        return new Iterator() {
            @Override
            public boolean hasNext() {
                return values.hasNext();
            }

            @Override
            public Object next() {
                return values.next();
            }

            @Override
            public void remove() {
                values.remove();
                owner.totalSize--;
                removeIfEmpty();
            }
        };
    }

    @Override
    public boolean add(Object value) {
        refreshIfEmpty();
        boolean wasEmpty = delegate.isEmpty();
        boolean changed = delegate.add(value);
        if (changed) {
            owner.totalSize++;
            if (wasEmpty) {
                addToMap();
            }
        }
        return changed;
    }

    @Override
    public boolean remove(Object value) {
        refreshIfEmpty();
        boolean changed = delegate.remove(value);
        if (changed) {
            owner.totalSize--;
            removeIfEmpty();
        }
        return changed;
    }

    @Override
    public boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        refreshIfEmpty();
        return delegate.equals(object);
    }

    @Override
    public int hashCode() {
        refreshIfEmpty();
        return delegate.hashCode();
    }
}
