/*
 * Lets an int array serve as a hash key by comparing its contents rather than its identity.
 */
package unnamed;

import java.util.Arrays;

public final class IntArrayKey {
    public final int[] values;

    public IntArrayKey(final int[] array) {
        // Copies the array, so later changes by the caller cannot alter equality or hash while the
        // key is in a map; a null array throws.
        this.values = array.clone();
    }

    @Override
    public final boolean equals(final Object obj) {
        return this == obj || (obj instanceof IntArrayKey && Arrays.equals(this.values, ((IntArrayKey) obj).values));
    }

    @Override
    public final int hashCode() {
        return CommonUtils.hashInts(this.values);
    }
}
