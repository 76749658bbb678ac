/*
 * Adapts either an UnmodifiableListView's delegate or the key set of an EventParams bundle into a
 * String iterator. mode records which constructor ran. hasNext and next behave the same in both
 * modes, and remove always throws, with a message only in mode 1.
 */
package unnamed;

import java.util.Iterator;

public final class StringKeyIterator implements Iterator<String> {
  public final Iterator<String> delegate;
  public final Object iterable;
  public final int mode;

  public StringKeyIterator(UnmodifiableListView listView) {
    this.mode = 0;
    this.iterable = listView;
    // The iterator is taken once at construction, so the source object is kept in iterable but not
    // read again.
    this.delegate = listView.delegate.iterator();
  }

  @Override
  public final boolean hasNext() {
    switch (this.mode) {
      case 0:
        return this.delegate.hasNext();
      default:
        return this.delegate.hasNext();
    }
  }

  @Override
  public final String next() {
    switch (this.mode) {
      case 0:
            return this.delegate.next();
      default:
            return this.delegate.next();
    }
  }

  /**
   * @throws UnsupportedOperationException always
   */
  @Override
  public final void remove() {
    switch (this.mode) {
      case 0:
            throw new UnsupportedOperationException();
      default:
            throw new UnsupportedOperationException("Remove not supported");
    }
  }
  public StringKeyIterator(EventParams bundle) {
    this.mode = 1;
    this.iterable = bundle;
    // Iterates bundle.bundle's key set, so the returned strings are the bundle's keys.
    this.delegate = bundle.bundle.keySet().iterator();
  }
}
