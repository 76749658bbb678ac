package unnamed;

import java.util.List;

/**
 * Iterates the elements of source from position up to size.
 */
public final class IndexedCollection extends SourceListIterator {
    public final List source;
    public final int size;
    public int position;

    public IndexedCollection(List source) {
        this.source = source;
        this.size = source.size();
    }

    @Override
    public final boolean hasNext() {
        return this.position < this.size;
    }
}
