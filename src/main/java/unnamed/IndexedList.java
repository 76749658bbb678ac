/*
 * List that also marks random access and can return a sub-list from a start index.
 */
package unnamed;

import java.util.List;
import java.util.RandomAccess;

public interface IndexedList extends List, RandomAccess {
    IndexedList subListFrom(int fromIndex);
}
