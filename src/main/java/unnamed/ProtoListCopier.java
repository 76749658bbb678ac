package unnamed;

public final class ProtoListCopier extends ListCopier {

    @Override
    public final void copyList(long location, Object target, Object source) {
        IndexedList targetList = (IndexedList) FieldAccess.getObject(location, target);
        IndexedList sourceList = (IndexedList) FieldAccess.getObject(location, source);
        int existingSize = targetList.size();
        int newSize = sourceList.size();
        // Lists are merged only when both sides have items. A frozen target is first replaced by a
        // copy sized for both lists.
        if (existingSize > 0 && newSize > 0) {
            if (!((AbstractMutableList) targetList).mutable) {
                targetList = targetList.subListFrom(newSize + existingSize);
            }
            targetList.addAll(sourceList);
        }
        // If the target is empty, the source list object itself is stored, so both messages share
        // it.
        Object result = existingSize > 0 ? targetList : sourceList;
        FieldAccess.putObject(location, target, result);
    }

    @Override
    public final void clearListFlag(long location, Object message) {
        // Freezes the list, so a later merge into it copies it first.
        IndexedList list = (IndexedList) FieldAccess.getObject(location, message);
        ((AbstractMutableList) list).mutable = false;
    }
}
