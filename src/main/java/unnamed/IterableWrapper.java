/*
 * Wraps another Iterable in a separate object; each iterator() call goes straight to source.
 */
package unnamed;

import java.util.Iterator;

public final class IterableWrapper implements Iterable {
    public final Iterable source;

    public IterableWrapper(final Iterable source) {
        this.source = source;
    }

    @Override
    public Iterator iterator() {
        return source.iterator();
    }

}
