/*
 * Abstract raw Comparator with no members; subclasses supply compare.
 */
package unnamed;

import java.util.Comparator;

public abstract class BaseComparator implements Comparator {
}
