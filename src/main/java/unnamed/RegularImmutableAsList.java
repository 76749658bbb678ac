/*
 * Answers positional reads, size, copying and iteration from delegateList, and membership from
 * delegate. The two are expected to hold the same elements, since nothing here keeps them in step.
 */
package unnamed;

import com.google.common.collect.UnmodifiableIterator;

/**
 * The list form of another immutable collection (island copy of Guava's RegularImmutableAsList):
 * elements come from delegateList, membership from delegate.
 */
public final class RegularImmutableAsList extends ImmutableList {
    public final ImmutableCollection delegate;
    public final ImmutableList delegateList;

    public RegularImmutableAsList(ImmutableCollection delegate, ImmutableList delegateList) {
        this.delegate = delegate;
        this.delegateList = delegateList;
    }

    /**
     * Wraps the whole array, using its full length, as the list of elements.
     */
    public RegularImmutableAsList(ImmutableCollection delegate, Object[] array) {
        this(delegate, ImmutableList.create(array.length, array));
    }

    @Override
    public Object get(int index) {
        return delegateList.get(index);
    }

    @Override
    public int size() {
        return delegateList.size();
    }

    @Override
    public boolean contains(Object object) {
        return delegate.contains(object);
    }

    @Override
    public boolean isPartialView() {
        // Always reports itself as a view over another collection rather than standalone storage.
        return true;
    }

    @Override
    public int copyIntoArray(Object[] dst, int offset) {
        // Returns the offset just past the last copied element, as computed by delegateList.
        return delegateList.copyIntoArray(dst, offset);
    }

    @Override
    public UnmodifiableIterator unmodifiableIterator() {
        return delegateList.unmodifiableIterator();
    }
}
