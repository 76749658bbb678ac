/*
 * Passes iteration through to a wrapped iterator of map entries, reading each entry's value before
 * returning the entry itself.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;

public final class MapEntryIterator implements Iterator {

  public final Iterator iterator;

  public MapEntryIterator(Iterator iter) {
    iterator = iter;
  }

  @Override
  public boolean hasNext() {
    return iterator.hasNext();
  }

  @Override
  public Object next() {
    // The cast makes next() throw ClassCastException if the wrapped iterator yields anything other
    // than a Map.Entry.
    Map.Entry entry = (Map.Entry) iterator.next();
    entry.getValue();
    return entry;
  }

  @Override
  public void remove() {
    iterator.remove();
  }
}
