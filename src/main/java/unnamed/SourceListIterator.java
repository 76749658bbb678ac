/*
 * Iterator that treats itself as an IndexedCollection: next returns source element at position and
 * advances it, throwing NoSuchElementException once size is reached; remove is refused.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

public abstract class SourceListIterator implements Iterator
{
    public final Object next() {
        final IndexedCollection indexedCollection = (IndexedCollection)this;
        final int position = indexedCollection.position;
        if (position >= indexedCollection.size) {
            throw new NoSuchElementException();
        }
        indexedCollection.position = position + 1;
        return indexedCollection.source.get(position);
    }
    
    public final void remove() {
        throw new UnsupportedOperationException();
    }
}
