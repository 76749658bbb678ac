package unnamed;

import java.util.AbstractList;

/**
 * Base of the message lists: a list may be frozen by clearing isMutable, after which every
 * change throws.
 */
public abstract class AbstractMutableList extends AbstractList implements IndexedList {
    public boolean isMutable = true;

    public final void ensureMutable() {
        if (!this.isMutable) {
            throw new UnsupportedOperationException();
        }
    }
}
