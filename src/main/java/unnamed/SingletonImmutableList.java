/*
 * Immutable list that holds exactly one non-null element. Indexing, sublists, iteration,
 * spliterator and toString all work on that single element, and the index checks allow index 0
 * only.
 */
package unnamed;

import com.google.common.base.Preconditions;
import com.google.common.collect.Iterators;
import com.google.common.collect.UnmodifiableIterator;

import java.util.Collections;
import java.util.Iterator;
import java.util.Spliterator;

public final class SingletonImmutableList extends ImmutableList {
    public final transient Object element;

    /**
     * The element is stored and then getClass throws for null, so construction with null fails.
     */
    public SingletonImmutableList(Object obj) {
        this.element = obj;
        obj.getClass();
    }

    @Override
    public final ImmutableList subList(int i, int i2) {
        // Only the bounds 0..0, 0..1 and 1..1 pass; equal bounds give the shared empty list and
        // 0..1 gives this same list.
        Preconditions.checkPositionIndexes(i, i2, 1);
        return i == i2 ? RegularImmutableList.EMPTY : this;
    }

    @Override
    public final Object get(int i) {
        // Any index other than 0 throws IndexOutOfBoundsException.
        Preconditions.checkElementIndex(i, 1);
        return this.element;
    }

    @Override
    public final Iterator iterator() {
        return unmodifiableIterator();
    }

    @Override
    public final boolean isPartialView() {
        return false;
    }

    @Override
    public final int size() {
        return 1;
    }

    @Override
    public final Spliterator spliterator() {
        // Reuses the JDK singleton set's spliterator, which reports exactly one element.
        return Collections.singleton(this.element).spliterator();
    }

    @Override
    public final String toString() {
        String obj = this.element.toString();
        // The capacity is the element's text plus two brackets, so an element that prints as x
        // gives "[x]".
        StringBuilder sb = new StringBuilder(obj.length() + 2);
        sb.append('[');
        sb.append(obj);
        sb.append(']');
        return sb.toString();
    }

    @Override
    public final UnmodifiableIterator unmodifiableIterator() {
        return Iterators.singletonIterator(this.element);
    }
}
