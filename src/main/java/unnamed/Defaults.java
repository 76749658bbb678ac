/*
 * Holds the shared default value factory as one static constant.
 */
package unnamed;

public abstract class Defaults {
    public static final ValueFactory DEFAULT_FACTORY = ValueFactories.DEFAULT;
}
