/*
 * Sorts Comparable values in descending order by comparing b against a. The single INSTANCE is
 * shared, and reversed() returns the natural-order comparator.
 */
package unnamed;

import java.util.Comparator;

public final class ReverseComparator implements Comparator {
    public static final ReverseComparator INSTANCE = new ReverseComparator();

    @Override
    public final int compare(Object a, Object b) {
        Comparable comparable = (Comparable) a;
        Comparable comparable2 = (Comparable) b;
        // Both arguments must be non-null. For example, compare(1, 2) returns 2.compareTo(1),
        // which is positive, so 2 sorts first.
        ByteToNatCodec.checkNotNull("a", comparable);
        ByteToNatCodec.checkNotNull("b", comparable2);
        return comparable2.compareTo(comparable);
    }

    @Override
    public final Comparator reversed() {
        return NaturalComparator.NATURAL;
    }
}
