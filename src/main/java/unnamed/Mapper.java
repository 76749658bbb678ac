package unnamed;

/**
 * Computes a function of one argument.
 */
public interface Mapper<F, T> {

    /**
     * Computes a result from the given argument.
     *
     * @param argument that is transformed to a result.
     * @return the result of the function.
     */
    T apply(F argument);

}
