/*
 * Forwards each Iterator call to the wrapped delegate; subclasses override single methods.
 */
package unnamed;

import java.util.Iterator;

/**
 * Iterator that forwards to another one (Guava's ForwardingIterator), removal included.
 */
public abstract class IteratorBase implements Iterator {
    public final Iterator delegate;

    public IteratorBase(Iterator delegate) {
        // A null delegate fails here with NullPointerException, not at the first call.
        delegate.getClass();
        this.delegate = delegate;
    }

    @Override
    public boolean hasNext() {
        return delegate.hasNext();
    }

    @Override
    public Object next() {
        return delegate.next();
    }

    @Override
    public void remove() {
        delegate.remove();
    }
}
