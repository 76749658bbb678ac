/*
 * Iterates boxed ints from first toward last by step, ending after yielding last; remove always
 * throws UnsupportedOperationException.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class RangeIterator implements Iterator {

  public final int step;
  public final int last;
  public boolean hasNext;
  public int next;

  public RangeIterator(int first, int last, int step) {
    this.step = step;
    this.last = last;
    boolean z = true;
    // The range is empty when step points away from last, e.g. first 5, last 1, step 2.
    if (step > 0 ? first > last : first < last) {
      z = false;
    }
    this.hasNext = z;
    this.next = z ? first : last;
  }

  public final Object nextValue() {
    int value = this.next;
    // Reaching last clears hasNext, so first 1, last 5, step 2 yields 1, 3, 5, and a further call
    // throws NoSuchElementException.
    if (value == this.last) {
      if (!this.hasNext) {
        throw new NoSuchElementException();
      }
      this.hasNext = false;
    } else {
      this.next = this.step + value;
    }
    return value;
  }

  public final void throwReadOnly() {
      throw new UnsupportedOperationException("Operation is not supported for read-only collection");
  }

  @Override
  public final boolean hasNext() {
    return this.hasNext;
  }

  @Override
  public final Object next() {
    return nextValue();
  }

  @Override
  public final void remove() {
      throwReadOnly();
  }
}
