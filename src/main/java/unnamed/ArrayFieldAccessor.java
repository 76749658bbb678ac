package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Accessor for repeated fields held as plain java.util.List: a list that cannot be changed is
 * replaced by an ArrayList copy before it is handed out, and setValue freezes the stored list.
 */
public final class ArrayFieldAccessor extends FieldAccessor {
    private static final Class UNMODIFIABLE_LIST_CLASS = Collections.unmodifiableList(Collections.emptyList()).getClass();

    @Override
    public final List getList(long offset, Object target) {
        List list = (List) UnsafeAccess.getObject(offset, target);
        if (list.isEmpty()) {
            list = new ArrayList(10);
            UnsafeAccess.putObject(offset, target, list);
        } else if (UNMODIFIABLE_LIST_CLASS.isAssignableFrom(list.getClass())) {
            ArrayList copy = new ArrayList(list.size() + 10);
            copy.addAll(list);
            list = copy;
            UnsafeAccess.putObject(offset, target, list);
        }
        return list;
    }

    @Override
    public final void setValue(long offset, Object target) {
        List list = (List) UnsafeAccess.getObject(offset, target);
        if (!UNMODIFIABLE_LIST_CLASS.isAssignableFrom(list.getClass())) {
            UnsafeAccess.putObject(offset, target, Collections.unmodifiableList(list));
        }
    }
}
