package unnamed;

/**
 * The shared value factories.
 */
public final class ValueFactories {
    public static final ValueFactory DEFAULT = new ValueFactory() {
    };
}
