/*
 * Iterates bytes by index: next casts itself to ByteStringIterator, returns the byte at position,
 * advances it, and throws past size; remove is unsupported.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

public abstract class IndexedIterator implements Iterator {
  @Override
  public final Object next() {
    ByteStringIterator it = (ByteStringIterator) this;
    int size = it.size;

    int index = it.position;
    if (index >= size) {
      throw new NoSuchElementException();
    }
    it.position = index + 1;
    return it.bytes.byteAt(index);
  }

  @Override
  public final void remove() {
    throw new UnsupportedOperationException();
  }
}
