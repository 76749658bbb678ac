/*
 * Abstract base whose constructor passes null and DEFAULT_FLAG (0) to BaseHolder.
 */
package unnamed;

public abstract class AbstractDefaultHolder extends BaseHolder implements OptionsInterface {
    protected AbstractDefaultHolder() {
        super(null,DEFAULT_FLAG);
    }

public static final int DEFAULT_FLAG=0;
}
