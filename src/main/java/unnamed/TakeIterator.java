package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Yields the first count items of a TakeSequence's sequence, fewer if it ends sooner.
 */
public final class TakeIterator implements Iterator {
    public int left;
    public final Iterator iterator;

    public TakeIterator(TakeSequence sequence) {
        this.left = sequence.count;
        this.iterator = sequence.sequence.iterator();
    }

    @Override
    public boolean hasNext() {
        return left > 0 && iterator.hasNext();
    }

    @Override
    public Object next() {
        if (left == 0) {
            throw new NoSuchElementException();
        }
        left--;
        return iterator.next();
    }
}
