package unnamed;

import java.io.Serializable;

/**
 * Serializable holder of a single value.
 */
public final class ValueHolder2 implements Serializable {
    public Object value;

    /**
     * Prints "null" when no value is set.
     */
    @Override
    public final String toString() {
        return String.valueOf(this.value);
    }
}
