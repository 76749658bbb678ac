package unnamed;

import java.io.Serializable;

/**
 * An optional reference (island copy of Guava's Optional): present with a non-null value, or
 * absent.
 */
public abstract class OptionalBase implements Serializable {

    /**
     * The value; only a present optional has one.
     */
    public abstract Object get();

    public abstract boolean isPresent();
}
