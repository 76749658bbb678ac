/*
 * Holds one shared, zero-length int array for code that needs an empty int[].
 */
package unnamed;

public abstract class EmptyIntArrays {
    public static final int[] EMPTY = {};
}
