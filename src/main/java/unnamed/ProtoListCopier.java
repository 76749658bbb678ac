/*
 * Merges list fields between messages through raw field offsets. copyList reads both lists at
 * location and, when both are non-empty, appends the source onto the target. If the target is not
 * mutable, it first replaces the target with the list that subListFrom returns for the combined
 * size, for example 5 for sizes 3 and 2. An empty target makes the target message store the source
 * list object itself, so both messages then share it. clearListFlag marks a message's list as no
 * longer mutable.
 */
package unnamed;

public final class ProtoListCopier extends ListCopier {

    @Override
    public final void copyList(long location, Object target, Object source) {
        IndexedList targetList = (IndexedList) UnsafeAccess.getObject(location, target);
        IndexedList sourceList = (IndexedList) UnsafeAccess.getObject(location, source);
        int existingSize = targetList.size();
        int newSize = sourceList.size();
        if (existingSize > 0 && newSize > 0) {
            if (!((AbstractMutableList) targetList).isMutable) {
                targetList = targetList.subListFrom(newSize + existingSize);
            }
            targetList.addAll(sourceList);
        }
        Object result = existingSize > 0 ? targetList : sourceList;
        UnsafeAccess.putObject(location, target, result);
    }

    @Override
    public final void clearListFlag(long location, Object message) {
        IndexedList list = (IndexedList) UnsafeAccess.getObject(location, message);
        ((AbstractMutableList) list).isMutable = false;
    }
}
