/*
 * Orders CircleStyle values by how far each radius lies from target. Mode 0 puts higher color
 * values first and, on equal color, nearer radii first. Any other mode puts farther radii first,
 * e.g. with target 10, radii 13 and 8 (distances 3 and 2) come out 13 then 8.
 */
package unnamed;

import java.io.Serializable;
import java.util.Comparator;

public final class TargetDistanceComparator implements Serializable, Comparator {

    /** The target value. */
    public final float target;

    /** The comparison mode. */
    public int mode;

    public TargetDistanceComparator(float target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    /**
     * The third argument is ignored; any mode other than 1 becomes 0.
     */
    public TargetDistanceComparator(float target, int mode, int unused) {
        this(target, mode == 1 ? 1 : 0);
    }

    /** Compares by distance of the radius to the target; mode 0 orders by color first. */
    public final int compareByDistance(final CircleStyle a, final CircleStyle b) {
        int mode = this.mode;
        final float target = this.target;

        switch (mode) {
            default: {
                return Float.compare(Math.abs(b.radius - target), Math.abs(a.radius - target));
            }
            case 0: {
                final int compare = Integer.compare(b.color, a.color);
                if (compare != 0) {
                    return compare;
                } else {
                    return Float.compare(Math.abs(a.radius - target), Math.abs(b.radius - target));
                }
            }
        }
    }

    @Override
    public final int compare(Object a, Object b) {
        // Both branches call compareByDistance, which picks the ordering from mode itself;
        // arguments that are not CircleStyle throw ClassCastException.
        switch (this.mode) {
            default: {
                return compareByDistance((CircleStyle)a, (CircleStyle)b);
            }
            case 0: {
                return compareByDistance((CircleStyle)a, (CircleStyle)b);
            }
        }
    }
}
