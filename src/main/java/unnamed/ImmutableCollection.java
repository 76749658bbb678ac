package unnamed;

import com.google.common.collect.UnmodifiableIterator;

import java.util.AbstractCollection;
import java.util.Iterator;

/**
 * Read-only collection (island copy of Guava's ImmutableCollection). Its iterators come from
 * unmodifiableIterator, so removal through them throws, and add throws as in AbstractCollection.
 */
public abstract class ImmutableCollection extends AbstractCollection {

    public abstract UnmodifiableIterator unmodifiableIterator();

    @Override
    public Iterator iterator() {
        return unmodifiableIterator();
    }

    /**
     * A list of the same elements in iteration order.
     */
    public ImmutableList asList() {
        Object[] elements = toArray();
        return ImmutableList.create(elements.length, elements);
    }

    /**
     * Copies the elements into dst from offset on and returns the index after the last one.
     */
    public int copyIntoArray(Object[] dst, int offset) {
        for (Object element : this) {
            dst[offset++] = element;
        }
        return offset;
    }
}
