package unnamed;

import java.util.Iterator;
import java.util.Spliterator;
import java.util.function.Consumer;

/**
 * A view that forwards copying, iteration and spliterators to delegate and reports sourceList as
 * its source.
 */
public final class ImmutableListView extends ImmutableCollectionBase{
    /**
     * Transient fields are skipped by default Java serialization.
     */
    public final transient ImmutableSourceList sourceList;

    public final transient ImmutableSequence delegate;

    public ImmutableListView(ImmutableSourceList sourceList, ImmutableSequence delegate) {
        super(0);
        this.sourceList = sourceList;
        this.delegate = delegate;
    }

    @Override
    public ImmutableSequence asList() {
        // Each call builds a new AsListView over the same delegate.
        return new AsListView(this, delegate);
    }

    @Override
    public ImmutableSourceList getSourceList() {
        return sourceList;
    }

    @Override
    public int copyInto(Object[] dst, int offset) {
        return delegate.copyInto(dst, offset);
    }

    @Override
    public void forEach(Consumer action) {
        delegate.forEach(action);
    }

    // delegation
    @Override
    public Iterator iterator() {
        // Routed through unmodifiableIterator so both methods return the delegate's iterator.
        return unmodifiableIterator();
    }

    @Override
    public Spliterator spliterator() {
        return delegate.spliterator();
    }

    @Override
    public ReadOnlyIterator unmodifiableIterator() {
        return delegate.unmodifiableIterator();
    }
}
