package unnamed;

import java.util.AbstractList;

/**
 * Read-only list standing for another collection, returned by asList (island copy of Guava's
 * ImmutableAsList); membership is asked of that collection.
 */
public abstract class AbstractImmutableList extends AbstractList {

    public abstract ImmutableCollection asList();

    public abstract boolean isPartial();

    @Override
    public boolean contains(Object object) {
        return asList().contains(object);
    }
}
