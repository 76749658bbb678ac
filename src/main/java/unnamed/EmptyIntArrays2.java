/*
 * Shares one zero-length int array; it has no elements to modify, so sharing is harmless.
 */
package unnamed;

public abstract class EmptyIntArrays2 {
    public static final int[] EMPTY_INTS = new int[0];
}
