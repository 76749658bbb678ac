/*
 * Read-only list view that forwards size, element access and partial-view status to a wrapped
 * ImmutableListBase, and returns that source itself from asList.
 */
package unnamed;

public final class DelegatingList extends AbstractImmutableList {
    public final ImmutableListBase source;

    public DelegatingList(ImmutableListBase source) {
        this.source = source;
    }

    @Override
    public final ImmutableCollection asList() {
        return source;
    }

    @Override
    public final Object get(int index) {
        return source.get(index);
    }

    @Override
    public final boolean isPartial() {
        return source.isModifiable();
    }

    @Override
    public final int size() {
        return source.size();
    }
}
