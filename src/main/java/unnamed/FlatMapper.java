package unnamed;

import java.util.function.Function;

/**
 * The function of a flat-map step: it maps each element to a Spliterator of results, or null for
 * none.
 */
public final class FlatMapper {
    public final Function mapper;

    public FlatMapper(Function mapper) {
        this.mapper = mapper;
    }
}
