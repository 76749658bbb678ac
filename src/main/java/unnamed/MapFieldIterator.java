package unnamed;

import com.google.protobuf.MapField;

import java.util.Iterator;

/**
 * Iterator over a view of a MapField: remove first checks that the field may still change.
 */
public final class MapFieldIterator implements Iterator {
    public final MapField mapField;
    public final Iterator delegate;

    public MapFieldIterator(MapField mapField, Iterator delegate) {
        this.mapField = mapField;
        this.delegate = delegate;
    }

    @Override
    public final boolean hasNext() {
        return this.delegate.hasNext();
    }

    @Override
    public final Object next() {
        return this.delegate.next();
    }

    @Override
    public final void remove() {
        this.mapField.ensureMutable();
        this.delegate.remove();
    }

    @Override
    public final String toString() {
        return this.delegate.toString();
    }
}
