/*
 * Orders two Comparable values by their own compareTo, after passing each one through
 * ByteToNatCodec.check. reversed returns a shared ReverseComparator instance.
 */
package unnamed;

import java.util.Comparator;

public final class NaturalComparator implements Comparator {

    public static final NaturalComparator NATURAL = new NaturalComparator();

    @Override
    public final int compare(Object a, Object b) {
        // An argument that is not Comparable fails here with ClassCastException.
        Comparable left = (Comparable) a;
        Comparable right = (Comparable) b;

        ByteToNatCodec.check("a", left);
        ByteToNatCodec.check("b", right);

        return left.compareTo(right);
    }

    @Override
    public final Comparator reversed() {
        return ReverseComparator.INSTANCE;
    }
}
