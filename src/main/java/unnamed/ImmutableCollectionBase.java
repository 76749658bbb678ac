package unnamed;

/**
 * Immutable collection that answers size and membership from the collection it was made from,
 * getSourceList (the collection side of Guava's ImmutableAsList).
 */
public abstract class ImmutableCollectionBase extends ImmutableCollection {

    public abstract ImmutableCollection getSourceList();

    @Override
    public int size() {
        return getSourceList().size();
    }

    @Override
    public boolean contains(Object object) {
        return getSourceList().contains(object);
    }
}
