package unnamed;

/**
 * Supplies a result without arguments; the result type is Object.
 */
public interface Supplier2 {
    /**
     * Gets a result.
     *
     * @return a result
     */
    Object get();
}
