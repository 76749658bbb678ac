/*
 * Iterable whose iterators are always empty, so loops over it never run.
 */
package unnamed;

import java.util.Collections;
import java.util.Iterator;

public final class EmptyIterable implements Iterable {
    @Override // java.lang.Iterable
    public final Iterator iterator() {
        return Collections.emptyIterator();
    }
}
