/*
 * Iterates an object array in index order through a public cursor; running past the end throws
 * NoSuchElementException and remove is unsupported.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class ArrayIterator implements Iterator {

    public int cursor = 0;
  public final Object[] elements;

    public ArrayIterator(Object [] array) {
        elements = array;
  }

  @Override
  public final boolean hasNext() {
    return cursor < elements.length;
  }

  @Override
  public final Object next() {

    if (cursor == elements.length)
      throw new NoSuchElementException("Out of elements: " + cursor);

    // Post-increment returns the current slot and advances, e.g. cursor 0 yields elements[0] and
    // leaves cursor at 1.
    int currentCursor = cursor++;
    return elements[currentCursor];

  }
  @Override
  public final void remove() {
    throw new UnsupportedOperationException("Cannot remove element from an Array.");
  }
}
