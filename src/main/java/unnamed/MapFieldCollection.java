/*
 * Wraps a collection view of a MapField. Reads pass straight to the delegate; removals first call
 * ensureMutable on the owning field.
 */
package unnamed;

import com.google.protobuf.MapField;

import java.util.AbstractCollection;
import java.util.Collection;
import java.util.Iterator;

/**
 * Values view of a MapField: changes first check that the field may still change; reads go
 * straight to the delegate.
 */
public final class MapFieldCollection extends AbstractCollection {
    public final MapField mapField;
    public final Collection delegate;

    public MapFieldCollection(MapField mapField, Collection delegate) {
        this.mapField = mapField;
        this.delegate = delegate;
    }

    @Override
    public final Iterator iterator() {
        // Iterators are wrapped too, so removal through an iterator goes through the same
        // mutability check.
        return new MapFieldIterator(this.mapField, this.delegate.iterator());
    }

    @Override
    public final int size() {
        return this.delegate.size();
    }

    @Override
    public final boolean contains(Object o) {
        return this.delegate.contains(o);
    }

    /**
     * The check runs before the delegate changes, so a frozen field throws and stays untouched.
     */
    @Override
    public final boolean remove(Object o) {
        this.mapField.ensureMutable();
        return this.delegate.remove(o);
    }

    @Override
    public final void clear() {
        this.mapField.ensureMutable();
        this.delegate.clear();
    }

    @Override
    public final String toString() {
        return this.delegate.toString();
    }
}
