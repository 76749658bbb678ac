/*
 * Read-only list over another ListView: size, asList and getRaw go to the delegate, and append
 * always throws UnsupportedOperationException. Add, set and remove keep AbstractList's throwing
 * defaults.
 */
package unnamed;

import com.google.protobuf.ByteString;

import java.util.AbstractList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

public final class UnmodifiableListView extends AbstractList<Object> implements RandomAccess, ListView {
    public final ListView delegate;

    public UnmodifiableListView(ListView e) {
        this.delegate = e;
    }

    @Override
    public List asList() {
        return this.delegate.asList();
    }

    @Override
    public ListView asReadOnly() {
        // Already read-only, so it returns itself rather than adding another wrapper.
        return (ListView) this;
    }

    @Override
    public Object get(int index) {
        // The delegate is cast to ArrayView here, so a delegate of another type fails with
        // ClassCastException, while getRaw uses the ListView method directly.
        return ((ArrayView) this.delegate).get(index);
    }

    @Override
    public int size() {
        return this.delegate.size();
    }

    @Override
    public Iterator iterator() {
        return new StringKeyIterator(this);
    }

    @Override
    public ListIterator listIterator(int index) {
        return new ReadOnlyListIterator(this, index);
    }

    @Override
    public void append(ByteString rw) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Object getRaw(int index) {
        return this.delegate.getRaw(index);
    }
}
