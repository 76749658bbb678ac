/*
 * Pairs a name with an item list. Loading the class sets value to zero and wraps the items of a
 * ListHolder built with 10 in an unmodifiable view that is discarded.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

public final class NamedList {
    public static final int value;
    public final String name;
    public final List items;

    public NamedList(List list, String s) {
        name = s;
        items = list;
    }
    static {
        value = 0;
        ListHolder holder = new ListHolder(10);
        Collections.unmodifiableList((List) holder.items);
    }
}
