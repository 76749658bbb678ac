/*
 * Concrete IteratorBase that wraps the given iterator and adds no behavior.
 */
package unnamed;

import java.util.Iterator;

public final class IteratorAdapter extends IteratorBase {
   public IteratorAdapter(Iterator iterator) {
      super(iterator);
   }
}
