/*
 * Growable array builder for ImmutableList that rejects null elements. build passes the backing
 * array and count to ImmutableList.create and marks the array shared. ensureCapacity then copies
 * the array before any later write, so appends made after build never modify an array already
 * handed out.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collection;
import java.util.Objects;

public final class ListBuilder extends ApplicationBase2 {

    public boolean shared;
    public Object[] elements;
    public int count;

    public ListBuilder() {
        super((BuilderOptions) null);
        // Starts with capacity 4 and grows through expandedCapacity.
        this.elements = new Object[4];
        this.count = 0;
    }

    public final void appendItem(Object element) {
        Objects.requireNonNull(element);
        ensureCapacity(count + 1);
        elements[count++] = element;
    }

    public final void appendAll(Iterable elements) {
        Objects.requireNonNull(elements);
        if (elements instanceof Collection) {
            Collection collection = (Collection) elements;
            // Reserves room for the whole collection up front. An ImmutableCollection copies
            // straight into the array and returns the new count. Other iterables go through the
            // inherited addAll.
            ensureCapacity(count + collection.size());
            if (collection instanceof ImmutableCollection) {
                ImmutableCollection immutables = (ImmutableCollection) collection;
                count = immutables.copyIntoArray(this.elements, count);
                return;
            }
        }
        addAll(elements);
    }

    public final ImmutableList build() {
        shared = true;
        return ImmutableList.create(count, elements);
    }

    public final void ensureCapacity(int min) {
        if (elements.length < min) {
            elements = Arrays.copyOf(elements, expandedCapacity(elements.length, min));
        } else if (!shared) {
            return;
        } else {
            // A same-size copy when the array is shared: the built list keeps the old array, and
            // further writes go to this new one.
            elements = Arrays.copyOf(elements, elements.length);
        }
        // After either copy, the array belongs to this builder alone again.
        shared = false;
    }

    @Override
    public final ApplicationBase2 add(Object entry) {

        appendItem(entry);

        return this;
    }
}
