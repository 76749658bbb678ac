package unnamed;

import java.util.AbstractList;

/**
 * Base of the message lists: a list may be frozen by clearing isMutable, after which every
 * change throws. A copy for writing is made by subListFrom with the wanted capacity.
 */
public abstract class AbstractMutableList extends AbstractList implements IndexedList, ProtoList {
    public boolean isMutable = true;

    public final void ensureMutable() {
        if (!this.isMutable) {
            throw new UnsupportedOperationException();
        }
    }

    @Override
    public final boolean isMutable() {
        return this.isMutable;
    }

    @Override
    public final void makeImmutable() {
        this.isMutable = false;
    }

    @Override
    public final ProtoList mutableCopyWithCapacity(int capacity) {
        return (ProtoList) subListFrom(capacity);
    }
}
