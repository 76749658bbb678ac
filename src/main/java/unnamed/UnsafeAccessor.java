/*
 * Unsafe-based accessor that keeps an integer field offset next to the Unsafe instance given to
 * its base.
 */
package unnamed;

import sun.misc.Unsafe;

public final class UnsafeAccessor extends UnsafeBaseAccessor {
    public final int fieldOffset;

    public UnsafeAccessor(Unsafe unsafe, int i) {
        super(unsafe);
        this.fieldOffset = i;
    }

}
