/*
 * Immutable collection that forwards iteration, spliterators, bulk copying and forEach to the
 * delegate list while keeping sourceList as the collection it reports as its source. asList wraps
 * this view together with the delegate.
 */
package unnamed;

import com.google.common.collect.UnmodifiableIterator;

import java.util.Iterator;
import java.util.Spliterator;
import java.util.function.Consumer;

public final class ImmutableListView extends ImmutableCollectionBase{
    /**
     * Being transient, neither reference is written by default Java serialization.
     */
    public final transient ImmutableCollection sourceList;

    public final transient ImmutableList delegate;

    public ImmutableListView(ImmutableCollection sourceList, ImmutableList delegate) {
        super();
        this.sourceList = sourceList;
        this.delegate = delegate;
    }

    @Override
    public ImmutableList asList() {
        // Each call builds a new list view over the same delegate.
        return new RegularImmutableAsList(this, delegate);
    }

    @Override
    public ImmutableCollection getSourceList() {
        return sourceList;
    }

    @Override
    public int copyIntoArray(Object[] dst, int offset) {
        return delegate.copyIntoArray(dst, offset);
    }

    @Override
    public void forEach(Consumer action) {
        delegate.forEach(action);
    }

    // delegation
    @Override
    public Iterator iterator() {
        // Goes through unmodifiableIterator, so both iterator methods hand out the delegate's
        // iterator.
        return unmodifiableIterator();
    }

    @Override
    public Spliterator spliterator() {
        return delegate.spliterator();
    }

    @Override
    public UnmodifiableIterator unmodifiableIterator() {
        return delegate.unmodifiableIterator();
    }
}
