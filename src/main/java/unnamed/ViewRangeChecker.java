package unnamed;

/**
 * Checks a child's start and end against the parent's padded start (boundary) and end
 * (innerSpace). mode holds four 4-bit groups, one per comparison: child start against parent start
 * (bits 0-3), child start against parent end (bits 4-7), child end against parent start (bits
 * 8-11), child end against parent end (bits 12-15). In each group bit 1 allows greater, 2 equal
 * and 4 less; a group left at 0 is not checked.
 */
public final class ViewRangeChecker {
    public static final int GT = 1;
    public static final int EQ = 2;
    public static final int LT = 4;
    public static final int MASK = GT | EQ | LT;

    public int boundary;
    public int innerSpace;
    public int outerStart;
    public int outerEnd;
    public int mode;

    public static int compare(int x, int y) {
        if (x > y) {
            return GT;
        }
        if (x == y) {
            return EQ;
        }
        return LT;
    }

    /** True when every checked group allows the comparison found. */
    public final boolean check() {
        return matches(0, compare(this.outerStart, this.boundary))
                && matches(4, compare(this.outerStart, this.innerSpace))
                && matches(8, compare(this.outerEnd, this.boundary))
                && matches(12, compare(this.outerEnd, this.innerSpace));
    }

    private boolean matches(int shift, int comparison) {
        if ((this.mode & (MASK << shift)) == 0) {
            return true;
        }
        return (this.mode & (comparison << shift)) != 0;
    }
}
