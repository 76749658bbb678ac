package unnamed;

/**
 * Computes a function of one argument.
 */
public interface Mapper {

    /**
     * Computes a result from the given argument.
     *
     * @param argument that is transformed to a result.
     * @return the result of the function.
     */
    MapperOutput apply(MapperInput argument);

}
