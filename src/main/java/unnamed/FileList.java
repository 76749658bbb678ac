package unnamed;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Read-only list of the files of a report payload. Equal to any list with the same elements in
 * the same order.
 */
public final class FileList extends AbstractList {
    public final List items;

    public FileList(List items) {
        this.items = Collections.unmodifiableList(new ArrayList(items));
    }

    @Override
    public final Object get(int index) {
        return items.get(index);
    }

    @Override
    public final int size() {
        return items.size();
    }
}
